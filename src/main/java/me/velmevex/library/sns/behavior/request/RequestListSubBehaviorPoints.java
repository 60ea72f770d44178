package me.velmevex.library.sns.behavior.request;

/**
 * <pre>
 * 하위 행동 포인트 가져오는 요청 파라메터
 * </pre>
 */
public enum RequestListSubBehaviorPoints {
	/**
	 * Keys of the params map passed to listSubBehaviorPoints.
	 */
	limit, cursor, behaviorType;
}
