/*
 * Key type for the calculation-report query maps; its only constant is adminUserCode.
 */
package me.velmevex.library.admin.commerce.sale.request.type;

public enum RequestGetSaleCalculationReport {
    adminUserCode
}
