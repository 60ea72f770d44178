/*
 * Keys of the start and end query values, which getAdvertisementReport fills with long numbers.
 */
package me.velmevex.library.admin.sns.ad.request.type;

public enum RequestGetAdvertisementReport {

	/*시작날짜*/
	start,
	/*종료날짜*/
	end,
}
