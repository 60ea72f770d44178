/*
 * Coupon variant of the detach request. It passes its simple class name as the type and adds the
 * CouponType to send with the detach call.
 */
package me.velmevex.library.admin.commerce.discount.request;

import me.velmevex.library.entity.commerce.type.CouponType;

public class RequestCouponDetachDiscountToGoods extends RequestAbstractDetachDiscountToGoods {

	/**
	 * 할인 쿠폰 구분자
	 */
	private CouponType couponType;

	public RequestCouponDetachDiscountToGoods() {
		super(RequestCouponDetachDiscountToGoods.class.getSimpleName());
	}

	public CouponType getCouponType() {
		return couponType;
	}

	public void setCouponType(CouponType couponType) {
		this.couponType = couponType;
	}
}
