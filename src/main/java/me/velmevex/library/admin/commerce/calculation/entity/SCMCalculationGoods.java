/*
 * Per-goods calculation row holding counts and prices for one item, nested inside
 * SCMCalculationComposite.scmCalculationGoods. Its default type string matches the subtype name
 * registered in ISCMCalculation.
 */
package me.velmevex.library.admin.commerce.calculation.entity;

import com.fasterxml.jackson.annotation.JsonInclude;

import lombok.Getter;
import lombok.Setter;
import me.velmevex.library.entity.commerce.discount.protocol.IDiscountMethod;

@Getter
@Setter
@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class SCMCalculationGoods implements ISCMCalculation {

	private String goodsUuid;
	private String goodsCode;
	private String adminUserCode;
	private String adminUserName;
	private String brandName;
	private String goodsName;
	/**
	 * 상품 구매수
	 */
	private Integer purchaseCount;
	/**
	 * 상품 반품수
	 */
	private Integer returnCount;
	/**
	 * 상품 합계 (=매출)
	 */
	private Integer purchasedPrice;
	/**
	 * 상품 셀러정산가 (=매입)
	 */
	private Integer supplyPrice;
	/**
	 * 상품 마진 (=수수료)
	 */
	private Integer margin;
	private Integer couponDiscountPrice;
	private Integer couponDiscountDistributionPrice;
	private String note;
	private IDiscountMethod usedProductCouponDiscountMethod;
	private Long beginShipmentAt;
	private String transactionId;
	private String requestId;
	private String type = SCMCalculationGoods.class.getSimpleName();

	/**
	 * A null count reads as 0, so the serialized output shows 0 rather than omitting the field
	 * despite NON_NULL.
	 */
	public Integer getReturnCount() {
		return returnCount == null ? 0 : returnCount;
	}

	/**
	 * Sales minus supply price, e.g. 10000 purchased and 8000 supply give 2000; both must be
	 * non-null or unboxing throws.
	 */
	public Integer getSumOfUnpaPurchasedFee() {
		return getPurchasedPrice() - getSupplyPrice();
	}
}
