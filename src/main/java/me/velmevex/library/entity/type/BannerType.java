/*
 * Lists the banner placement kinds by name.
 */
package me.velmevex.library.entity.type;

public enum BannerType {
	event,home,mobileWeb,homeMain;
}
