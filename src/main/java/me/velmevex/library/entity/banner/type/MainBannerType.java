/*
 * Lists the main banner types; review_home is the only constant.
 */
package me.velmevex.library.entity.banner.type;

public enum MainBannerType {
    review_home
}
