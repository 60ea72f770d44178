/*
 * Declares constants, and name() returns each identifier exactly as spelled, including its casing.
 */
package me.velmevex.library.entity.request.type;

public enum RequestGetAdminPurchasedQAs {
    adminUserCode, brandUuid, goodsCodes, firstCategory, secondCategory, thirdCategory, userEmail, isExposed, isAnswered, lCreatedAt, uCreatedAt, limit, cursor
}
