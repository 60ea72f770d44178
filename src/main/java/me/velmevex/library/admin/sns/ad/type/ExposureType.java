package me.velmevex.library.admin.sns.ad.type;

/**
 * Placement of an ad: random, or fixed on the index or on the target.
 */
public enum ExposureType {

	/*랜덤*/
	random,
	/*고정(자료실)*/
	fixedOnIndex,
	/*고정(추천/자료실)*/
	fixedOnTarget,
	;
}
