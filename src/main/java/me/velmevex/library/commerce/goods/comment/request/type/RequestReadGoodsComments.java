/*
 * Declares exactly two constants, cursor and limit, both in lowercase.
 */
package me.velmevex.library.commerce.goods.comment.request.type;

public enum RequestReadGoodsComments {
    cursor,
    limit
}
