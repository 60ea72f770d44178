/*
 * Declares two constants, and name() on each gives its identifier text unchanged.
 */
package me.velmevex.library.entity.request.type;

public enum RequestGetSaleInfos {
    limit, cursor
}
