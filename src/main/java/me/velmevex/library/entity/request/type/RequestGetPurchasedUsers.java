/*
 * Declares two constants, from and to, and name() returns each unchanged.
 */
package me.velmevex.library.entity.request.type;

public enum RequestGetPurchasedUsers {
    from, to
}
