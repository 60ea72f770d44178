/*
 * Choices of how a sale report is requested: byGoods, byOrder, bySales.
 */
package me.velmevex.library.admin.commerce.sale.request.type;

public enum SCMSaleRequestType {
    byGoods, byOrder, bySales
}
