/*
 * Declares five constants, and name() on each gives its identifier exactly as spelled.
 */
package me.velmevex.library.entity.request.type;

public enum RequestGetInfinteHomes {
    homeType, cursor, platform, useruuid, limit
}
