/*
 * Declares six constants, and name() on each gives its identifier exactly as spelled.
 */
package me.velmevex.library.entity.request.type;

public enum RequestGetMyFeeds {
    withcount, useruuid, limit, cursor, verb, category
    }
