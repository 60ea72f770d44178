/*
 * Lists the kinds of condition a coupon's application can take.
 */
package me.velmevex.library.commerce.coupon.type;

public enum CouponConditionOfApplicationType {
    codes,
    brand,
    category,
    company,
    all
}
