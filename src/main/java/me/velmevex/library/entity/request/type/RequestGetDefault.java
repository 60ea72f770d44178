/*
 * Declares three constants, and name() on each gives its identifier text.
 */
package me.velmevex.library.entity.request.type;

public enum RequestGetDefault {
    limit, cursor, useruuid
}
