/*
 * Names fourteen fields for a goods approval query; unlike the goods query, it has no order field.
 */
package me.velmevex.library.admin.commerce.goods.request.type;

public enum RequestGetAdminGoodsApprovals {
    search,
    requestTypes,
    adminUserCode,
    approvalState,
    brandUuid,
    brandName,
    firstCategory,
    secondCategory,
    thirdCategory,
    lCreatedAt,
    uCreatedAt,
    goodsCodes,
    limit,
    cursor
}
