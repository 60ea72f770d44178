/*
 * Keys of the parameter map that MainBannerManager.list turns into query parameters.
 */
package me.velmevex.library.entity.banner.type;

public enum RequestListMainBanners {
    limit, cursor, type
}
