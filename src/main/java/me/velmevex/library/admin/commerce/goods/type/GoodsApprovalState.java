/*
 * Lists three approval outcomes; ordinal() follows the written order, with approved first.
 */
package me.velmevex.library.admin.commerce.goods.type;

public enum GoodsApprovalState {
    approved,
    pending,
    rejected
}
