/*
 * Enum with exactly two constants, score and name, for choosing an order.
 */
package me.velmevex.library.entity.brand.type;

public enum RequestBrandOrder {
    score, name
}
