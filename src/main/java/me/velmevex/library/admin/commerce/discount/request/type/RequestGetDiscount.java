/*
 * Enumerates four keys: cursor, createdAt, limit and saleStatus.
 */
package me.velmevex.library.admin.commerce.discount.request.type;

public enum RequestGetDiscount {
    cursor,
    createdAt,
    limit,
    saleStatus
}
