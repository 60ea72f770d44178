package me.velmevex.library.admin.commerce.discount.request;

import me.velmevex.library.commerce.coupon.CouponConditionOfApplication;
import me.velmevex.library.entity.commerce.type.BarcodeEncType;
import me.velmevex.library.entity.commerce.type.CouponType;

/**
 * Coupon variant of the attach request. It adds coupon settings on top of the common goods,
 * period, price and discount fields.
 */
public class RequestCouponAttachDiscountToGoods extends RequestAbstractAttachDiscountToGoods {
	/**
	 * 쿠폰 유형
	 */
	private CouponType couponType;

	/**
	 * 코드 전환 비율 10% 일경우 10입니다.
	 */
	private Integer rateOfDistribution;

	/**
	 * 적용 조건
	 */
	private CouponConditionOfApplication couponConditionOfApplication;
	
	private String title;
	
	private String imageUuid;
	
	private BarcodeEncType barcodeEncType;
	
	private String descUrl;
	
	/**
	 * Boxed, so leaving it unset omits it from the JSON instead of sending 0.
	 */
	private Long issuedExpiredPeriod;
	
	/**
	 * Three states: null is omitted from the JSON, which is distinct from an explicit false.
	 */
	private Boolean canDuplicated;

	public RequestCouponAttachDiscountToGoods() {
		super(RequestCouponAttachDiscountToGoods.class.getSimpleName());
	}

	public CouponType getCouponType() {
		return couponType;
	}

	public void setCouponType(CouponType couponType) {
		this.couponType = couponType;
	}

	public Integer getRateOfDistribution() {
		return rateOfDistribution;
	}

	public void setRateOfDistribution(Integer rateOfDistribution) {
		this.rateOfDistribution = rateOfDistribution;
	}

	public CouponConditionOfApplication getCouponConditionOfApplication() {
		return couponConditionOfApplication;
	}

	public void setCouponConditionOfApplication(CouponConditionOfApplication couponConditionOfApplication) {
		this.couponConditionOfApplication = couponConditionOfApplication;
	}

	/**
	 * @return the title
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * @param title the title to set
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * @return the imageUuid
	 */
	public String getImageUuid() {
		return imageUuid;
	}

	/**
	 * @param imageUuid the imageUuid to set
	 */
	public void setImageUuid(String imageUuid) {
		this.imageUuid = imageUuid;
	}

	/**
	 * @return the barcodeEncType
	 */
	public BarcodeEncType getBarcodeEncType() {
		return barcodeEncType;
	}

	/**
	 * @param barcodeEncType the barcodeEncType to set
	 */
	public void setBarcodeEncType(BarcodeEncType barcodeEncType) {
		this.barcodeEncType = barcodeEncType;
	}

	/**
	 * @return the descUrl
	 */
	public String getDescUrl() {
		return descUrl;
	}

	/**
	 * @param descUrl the descUrl to set
	 */
	public void setDescUrl(String descUrl) {
		this.descUrl = descUrl;
	}

	/**
	 * @return the issuedExpiredPeriod
	 */
	public Long getIssuedExpiredPeriod() {
		return issuedExpiredPeriod;
	}

	/**
	 * @param issuedExpiredPeriod the issuedExpiredPeriod to set
	 */
	public void setIssuedExpiredPeriod(Long issuedExpiredPeriod) {
		this.issuedExpiredPeriod = issuedExpiredPeriod;
	}

	/**
	 * @return the canDuplicated
	 */
	public Boolean getCanDuplicated() {
		return canDuplicated;
	}

	/**
	 * @param canDuplicated the canDuplicated to set
	 */
	public void setCanDuplicated(Boolean canDuplicated) {
		this.canDuplicated = canDuplicated;
	}
}
