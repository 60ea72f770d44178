/*
 * Keys of the query map that AdvertisementManager.fixAdToArticle turns into a query string.
 */
package me.velmevex.library.admin.sns.ad.request.type;

public enum RequestFixAdToArticle {
	
	adUuid,
	
	articleUuid,
	
	isExclusivelyFixed,

	articleImageUuid

}
