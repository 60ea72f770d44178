/*
 * Names two report metrics, click and exposure, as enum constants.
 */
package me.velmevex.library.admin.sns.ad.request.type;

public enum AdvertisementReportType {

	/* 클릭수 */
	click,
	/* 노출수 */
	exposure,
	;
}
