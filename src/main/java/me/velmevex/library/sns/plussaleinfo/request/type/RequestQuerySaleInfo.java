package me.velmevex.library.sns.plussaleinfo.request.type;

/**
 * name() returns the constant exactly as spelled, lowercase included.
 */
public enum RequestQuerySaleInfo {
    useruuid //회원 UUID로, 특정 회원에 대한 모든 UUID 정보를 조회할 때 사용.
}
