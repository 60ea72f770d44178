/*
 * Holds coupon type, discount method, criteria price, two integer rates, a Long issued-expiry
 * period and a duplication flag in a plain bean whose boxed fields stay null until a setter runs.
 * The no-argument constructor hands the parent its own simple class name, so every instance starts
 * with that fixed string and only these fields vary.
 */
package me.velmevex.library.admin.commerce.discount.response;

import me.velmevex.library.entity.commerce.discount.protocol.IDiscountMethod;
import me.velmevex.library.entity.commerce.type.CouponType;
import me.velmevex.library.entity.commerce.util.Price;

public class ResponseCouponDiscountToGoods extends ResponseAbstractDiscountToGoods {
	private CouponType couponType;
	private IDiscountMethod discountMethod;
	private Price criteriaPrice;
	/**
	 * The rates are whole Integers and issuedExpiredPeriod is a Long; this class applies no range
	 * or unit checks to any of them.
	 */
	private Integer criteriaRateOfMargin;
	private Integer rateOfDistribution;
	private Long issuedExpiredPeriod;
	/**
	 * A boxed Boolean, so it has three states: true, false, and null when never set.
	 */
	private Boolean canDuplicated;

	/**
	 * The string passed up is "ResponseCouponDiscountToGoods"; renaming the class changes the
	 * value the parent receives.
	 */
	public ResponseCouponDiscountToGoods() {
		super(ResponseCouponDiscountToGoods.class.getSimpleName());
	}

	public CouponType getCouponType() {
		return couponType;
	}

	public void setCouponType(CouponType couponType) {
		this.couponType = couponType;
	}

	public IDiscountMethod getDiscountMethod() {
		return discountMethod;
	}

	public void setDiscountMethod(IDiscountMethod discountMethod) {
		this.discountMethod = discountMethod;
	}

	public Price getCriteriaPrice() {
		return criteriaPrice;
	}

	public void setCriteriaPrice(Price criteriaPrice) {
		this.criteriaPrice = criteriaPrice;
	}

	public Integer getCriteriaRateOfMargin() {
		return criteriaRateOfMargin;
	}

	public void setCriteriaRateOfMargin(Integer criteriaRateOfMargin) {
		this.criteriaRateOfMargin = criteriaRateOfMargin;
	}

	public Integer getRateOfDistribution() {
		return rateOfDistribution;
	}

	public void setRateOfDistribution(Integer rateOfDistribution) {
		this.rateOfDistribution = rateOfDistribution;
	}

	public Long getIssuedExpiredPeriod() {
		return issuedExpiredPeriod;
	}

	public void setIssuedExpiredPeriod(Long issuedExpiredPeriod) {
		this.issuedExpiredPeriod = issuedExpiredPeriod;
	}

	public Boolean getCanDuplicated() {
			return canDuplicated;
	}

	public void setCanDuplicated(Boolean canDuplicated) {
		this.canDuplicated = canDuplicated;
	}
}
