/*
 * Request keys for reading special deal goods by cursor, limit and category.
 */
package me.velmevex.library.commerce.deal.entity.request.type;

public enum RequestReadSpecialDealGoods {
    cursor,
    limit,
    category
}
