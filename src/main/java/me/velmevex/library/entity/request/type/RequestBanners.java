/*
 * Declares one constant, and name() gives its identifier exactly as spelled.
 */
package me.velmevex.library.entity.request.type;

public enum RequestBanners {
    targetUrl
    }
