package me.velmevex.library.admin.sns.copyright.request.type;

public enum RequestGetCopyrights {
	
/**
 * 리턴되는 item 의 개수 10<= n <= 20의 범위 이며, 기본값은 10입니다.
 */
	limit,
	/**
	 * server 시간 값을 Response 의 cursor로 전달 받습니다.
	 * 단, 처음에 cursor를 보내지 않을 경우 cursor는 현재 시간이 됩니다.
	 */
	cursor,
	/**
	 * false이면 사용 가능한 스테이터스만 리턴합니다.
	 * true이면 모든(사용 가능, 사용 불가능) 스테이터스를 리턴합니다.(조회할때만 사용합니다)
	 * default : false 값을 넣었을때
	 */
	isUsedCopyright,
	/**
	 * uuids로 조회하시면 uuids의 정보만 리턴합니다.
	 * limit, cursor는 사용하지 않습니다.
	 * ,로 나뉘는 uuid를 넣으시면 됩니다.
	 */
	uuids;

}
