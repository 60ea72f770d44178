/*
 * Enumerates fifteen field names for a goods query, from search filters through order, limit and
 * cursor.
 */
package me.velmevex.library.admin.commerce.goods.request.type;

public enum RequestGetAdminGoods {
    search,
    goodsCodes,
    adminUserCode,
    sellingState,
    isExposed,
    brandUuid,
    brandName,
    firstCategory,
    secondCategory,
    thirdCategory,
    lCreatedAt,
    uCreatedAt,
    order,
    limit,
    cursor
}
