/*
 * Accumulates seller-level totals through the add methods and derives the payable sum from them.
 * Each add method reads the current value through its null-to-zero getter, so fields can start
 * unset and still be summed. The calculations list holds polymorphic rows resolved through
 * ISCMCalculation's type property. Unlike the row classes, this report has no type field of its
 * own.
 */
package me.velmevex.library.admin.commerce.calculation.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.List;

import lombok.Getter;
import lombok.Setter;
import me.velmevex.library.entity.commerce.shipment.ShipmentFee;

@Getter
@Setter
@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class SCMCalculationReport {

	private Integer sumOfPurchasedPrice;
	private Integer sumOfSupplyPrice;
	private Integer sumOfShipmentFee;
	private Integer sumOfReturnedPrice;
	private Integer additionalPrice;
	private Integer minusPrice;
	private Integer sumOfCarriedOverPrice;
	private String note;
	private List<ISCMCalculation> calculations;
	private String sellerCode;
	private Boolean isIssued;

	/**
	 * Returning 0 for null makes the total appear as 0 in JSON instead of being dropped by
	 * NON_NULL.
	 */
	public Integer getSumOfPurchasedPrice() {
		return sumOfPurchasedPrice == null ? 0 : sumOfPurchasedPrice;
	}

	public void addSumOfPurchasedPrice(Integer price) {
		this.sumOfPurchasedPrice = getSumOfPurchasedPrice() + (price == null ? 0 : price);
	}

	public Integer getSumOfSupplyPrice() {
		return sumOfSupplyPrice == null ? 0 : sumOfSupplyPrice;
	}

	public void addSumOfSupplyPrice(Integer price) {
		this.sumOfSupplyPrice = getSumOfSupplyPrice() + (price == null ? 0 : price);
	}

	public Integer getSumOfShipmentFee() {
		return sumOfShipmentFee == null ? 0 : sumOfShipmentFee;
	}

	/**
	 * Unlike the other add methods, a null argument is not replaced by 0 and throws on unboxing.
	 */
	public void addSumOfShipmentFee(Integer shipmentFee) {
		this.sumOfShipmentFee = getSumOfShipmentFee() + shipmentFee;
	}

	/**
	 * Trace: purchased 10000, supply 8000, shipment 0, carried over 500, additional 200, minus 100
	 * gives fee 2000+0+200-100=2100 and sum 10000+0+500-2100=8400. The returned-price total is not
	 * part of this sum. JsonIgnore keeps this derived value out of serialized output.
	 */
	@JsonIgnore
	public Integer getSum() {
		return getSumOfPurchasedPrice() + getSumOfShipmentFee() + getSumOfCarriedOverPrice() - getSumOfFee();
	}

	@JsonIgnore
	public Integer getSumOfFee() {
		return getSumOfUnpaPurchasedFee() + getSumOfUnpaShipmentFee() + getAdditionalPrice() - getMinusPrice();
	}

	/**
	 * Unlike getSum, this derived margin and the next one are serialized, since their getters are
	 * not ignored.
	 */
	public Integer getSumOfUnpaPurchasedFee() {
		return getSumOfPurchasedPrice() - getSumOfSupplyPrice();
	}

	/**
	 * The fractional part of the rate product is truncated, so the result can be up to one unit
	 * low.
	 */
	public Integer getSumOfUnpaShipmentFee() {
		return (int)(getSumOfShipmentFee() * ShipmentFee.SHIPMENT_FEE_RATE);
	}

	/**
	 * Accumulated by addSumOfReturnedPrice, but not used by getSum or getSumOfFee.
	 */
	public Integer getSumOfReturnedPrice() {
		return sumOfReturnedPrice == null ? 0 : sumOfReturnedPrice;
	}

	public void addSumOfReturnedPrice(Integer sumOfReturnedPrice) {
		this.sumOfReturnedPrice = getSumOfReturnedPrice() + (sumOfReturnedPrice == null ? 0 : sumOfReturnedPrice);
	}

	public Integer getAdditionalPrice() {
		return additionalPrice == null ? 0 : additionalPrice;
	}

	public void addAdditionalPrice(Integer additionalPrice) {
		this.additionalPrice = getAdditionalPrice() + (additionalPrice == null ? 0 : additionalPrice);
	}

	public Integer getMinusPrice() {
		return minusPrice == null ? 0 : minusPrice;
	}

	public void addMinusPrice(Integer minusPrice) {
		this.minusPrice = getMinusPrice() + (minusPrice == null ? 0 : minusPrice);
	}

	public Integer getSumOfCarriedOverPrice() {
		return sumOfCarriedOverPrice == null ? 0 : sumOfCarriedOverPrice;
	}

	public void addSumOfCarriedOverPrice(Integer sumOfCarriedOverPrice) {
		this.sumOfCarriedOverPrice = getSumOfCarriedOverPrice() + (sumOfCarriedOverPrice == null ? 0 : sumOfCarriedOverPrice);
	}
}
