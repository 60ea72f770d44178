/*
 * Declares constants whose name() text mixes forms, for example createdat and createdAt_asc.
 */
package me.velmevex.library.entity.request.type;

public enum RequestOrderOrder {
    createdat, createdAt_asc, expiredate, paymentCompletedAt, paymentCompletedAt_asc, gradually_paymentCompletedAt
}
