package me.velmevex.library.admin.sns.ad.type;

/**
 * Report categories. mainbanner and adBanner share a label but remain distinct values.
 */
public enum AdminAdReportType {

	/* 홀인원 */
	adPlusevent,
	/* 매일 */
	push,
	/* 배너 */
	mainbanner,
	/* 네이티브 */
	adNative,
	/* 매일홈 */
	adNativeHome,
	/* 출석 */
	adAttendance,
	/* 할인정보 */
	adSaleinfo,
	/* 순위 */
	adRanking,
	/* 배너 */
	adBanner,
	;
}
