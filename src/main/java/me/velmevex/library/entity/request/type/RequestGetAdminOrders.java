/*
 * Declares constants, and name() on each gives its identifier with its mixed casing kept exactly
 * as written.
 */
package me.velmevex.library.entity.request.type;

public enum RequestGetAdminOrders {
    orderType, adminUserCode, orderStatus, orderNum, tid, waybillNum, ordererName, ordererId, receiverName, address, lPayCompletedAt, uPayCompletedAt, lCreatedAt, uCreatedAt, brandUuids, brandNames, goodsCodes, requestOrderOrder, limit, cursor
}
