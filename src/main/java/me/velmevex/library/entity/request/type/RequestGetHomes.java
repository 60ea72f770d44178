/*
 * Declares seven constants, all-lowercase identifiers that name() returns unchanged.
 */
package me.velmevex.library.entity.request.type;

public enum RequestGetHomes {
    popularusercount, popularbrandcount, popularproductcount, recommendreviewcount, isloadallbranddata, platform, brandproductcount
    }
