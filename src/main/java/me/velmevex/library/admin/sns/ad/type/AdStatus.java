package me.velmevex.library.admin.sns.ad.type;

/**
 * Lifecycle states of an ad, from available through reserved and expired.
 */
public enum AdStatus {

	/*예약 및 진행가능*/
	available,
	/*사용기간 만료*/
	unavailable,
	/*기본광고 판매완료*/
	finish,
	/*예약완료*/
	wait,
	;
}
