/*
 * Lists key names used when reading coupons, spelled exactly as the constant names.
 */
package me.velmevex.library.commerce.coupon.request.type;

public enum RequestReadCoupons {
    limit,
    cursor,
    useruuid,
    isReadCanDownloadCoupons,
    couponType
}
