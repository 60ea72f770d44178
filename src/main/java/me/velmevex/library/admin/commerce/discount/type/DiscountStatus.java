/*
 * Lists discount states in two groups, sale and coupon, each normal, on or finished.
 */
package me.velmevex.library.admin.commerce.discount.type;

public enum DiscountStatus {
    sale_normal,    // 일반가
    sale_on,       // 세일중
    sale_finish,     // 세일종료
	coupon_normal,
	coupon_on,
    coupon_finish     // 쿠폰종료
}
