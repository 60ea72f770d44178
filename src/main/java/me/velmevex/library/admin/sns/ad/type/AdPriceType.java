/*
 * Price models an ad can use; RequestAdData.adPriceType holds one, and Jackson serializes it by
 * constant name.
 */
package me.velmevex.library.admin.sns.ad.type;

public enum AdPriceType {
	CPC, 
	CPM, 
	CPP;
}
