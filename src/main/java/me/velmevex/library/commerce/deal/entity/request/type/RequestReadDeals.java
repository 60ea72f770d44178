/*
 * Camel-case request keys for listing deals, with cursor and limit among them.
 */
package me.velmevex.library.commerce.deal.entity.request.type;

public enum RequestReadDeals {
    dealType,
    cursor,
    limit,
    createdBy,
    uuids
}
