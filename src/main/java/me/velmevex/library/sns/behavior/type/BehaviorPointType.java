package me.velmevex.library.sns.behavior.type;

/**
 * <pre>
 * 행동 포인트 구분 값
 * </pre>
 */
public enum BehaviorPointType {
	/**
	 * Sent by name, e.g. behaviorPointType=talk, from BehaviorPointManager.get.
	 */
	beauty, // 미용 행동 포인트
	talk; // 토크 행동 포인트
}
