/*
 * Three lowercase constants; name() and valueOf() match these exact spellings.
 */
package me.velmevex.library.admin.commerce.verification.type;

public enum VerifyPaymentType {
    nicepay,
    naverpay,
    companybank
}
