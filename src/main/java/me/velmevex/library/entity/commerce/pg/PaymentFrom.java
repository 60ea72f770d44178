/*
 * Lists the channels a PGResult can record in its paymentFrom field.
 */
package me.velmevex.library.entity.commerce.pg;

public enum  PaymentFrom {
    WITHOUT_PG,
    Mobile,
    Web,
    ThirdpartyPayment
}
