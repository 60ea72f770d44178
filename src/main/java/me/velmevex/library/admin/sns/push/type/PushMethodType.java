package me.velmevex.library.admin.sns.push.type;

/**
 * Picks the push recipients. event_participants needs event uuids as well.
 */
public enum PushMethodType {
	
	/**
	 * 디바이스 등록 전체유저에게 푸시를 전송합니다.
	 */
	all_devices,
	/**
	 * 이벤트 참여자들만 푸시를 전송합니다. 반드시 eventUuids를 지정해야 합니다.
	 */
	event_participants
}
