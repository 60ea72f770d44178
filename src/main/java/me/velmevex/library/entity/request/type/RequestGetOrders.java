/*
 * Declares constants, and name() returns each camel-case identifier, for example lowerCreatedAt,
 * exactly as written.
 */
package me.velmevex.library.entity.request.type;

public enum RequestGetOrders {
    orderType, createdBy, mdUuid, brandUuid, orderStatus, lowerCreatedAt, upperCreatedAt, lowerExpiredDate, upperExpiredDate, isProvideRewardPoint, requestOrderOrder, limit, cursor
}
