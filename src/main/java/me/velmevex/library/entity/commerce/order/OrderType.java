/*
 * Declares three plain constants with no behaviour and no parceling.
 */
package me.velmevex.library.entity.commerce.order;

public enum OrderType {
    order,
    cancel,
    refund
}
