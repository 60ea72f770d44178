/*
 * Declares a two-way choice, supply or margin, with no behaviour of its own.
 */
package me.velmevex.library.admin.commerce.goods.type;

public enum CostFixType {
    supply,
    margin
}
