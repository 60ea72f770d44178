/*
 * Carries the price side of a goods item: supply, origin, purchased and sale-applied prices, two
 * margin rates, the evidence text for the origin price, a discount method and a cost fix type.
 * Every field is a nullable reference set and read through plain accessors with no validation or
 * derivation, so the margin rates are not computed from the prices here and nothing keeps them in
 * line with those prices. With NON_NULL, Jackson drops unset fields when writing JSON.
 */
package me.velmevex.library.admin.commerce.goods.entity;

import com.fasterxml.jackson.annotation.JsonInclude;

import me.velmevex.library.admin.commerce.goods.type.CostFixType;
import me.velmevex.library.entity.commerce.discount.protocol.IDiscountMethod;
import me.velmevex.library.entity.commerce.util.Price;

/**
 * 상품 가격 정보
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class GoodsPriceInfo
{
	
	/** 공급가 */
	private Price supplyPrice;
	
	/** 정상가 */
	private Price originPrice;
	
	/** 할인가 */
	private Price purchasedPrice;
	
	/** 공급가 대비 정상가 상품 마진율 */
	private Integer rateOfMargin;
	
	/** 세일 적용 가격. */
	private Price saleAppliedPrice;
	
	/**
	 * 판매마진율
	 */
	private Integer saleRateOfMargin;
	
	/** 원가 근거 */
	private String originPriceEvidence;
	
	/** 할인 방법 명세 */
	private IDiscountMethod discountMethod;
	
	/** 원가 고정 타입 */
	private CostFixType costFixType;

	public CostFixType getCostFixType() {
		return costFixType;
	}

	public void setCostFixType(CostFixType costFixType) {
		this.costFixType = costFixType;
	}

	public Price getOriginPrice()
	{
		return originPrice;
	}

	public void setOriginPrice(Price originPrice)
	{
		this.originPrice = originPrice;
	}

	public Price getPurchasedPrice()
	{
		return purchasedPrice;
	}

	public void setPurchasedPrice(Price purchasedPrice)
	{
		this.purchasedPrice = purchasedPrice;
	}

	public Integer getRateOfMargin()
	{
		return rateOfMargin;
	}

	public void setRateOfMargin(Integer rateOfMargin)
	{
		this.rateOfMargin = rateOfMargin;
	}

	public Price getSupplyPrice()
	{
		return supplyPrice;
	}

	public void setSupplyPrice(Price supplyPrice)
	{
		this.supplyPrice = supplyPrice;
	}

	public String getOriginPriceEvidence()
	{
		return originPriceEvidence;
	}

	public void setOriginPriceEvidence(String originPriceEvidence)
	{
		this.originPriceEvidence = originPriceEvidence;
	}

	public Price getSaleAppliedPrice()
	{
		return saleAppliedPrice;
	}

	public void setSaleAppliedPrice(Price saleAppliedPrice)
	{
		this.saleAppliedPrice = saleAppliedPrice;
	}
	
	public Integer getSaleRateOfMargin() {
		return saleRateOfMargin;
	}

	public void setSaleRateOfMargin(Integer saleRateOfMargin) {
		this.saleRateOfMargin = saleRateOfMargin;
	}

	/**
	 * Held as the IDiscountMethod interface, so which discount applies depends on the
	 * implementation stored here; this class adds no type information of its own for reading that
	 * implementation back from JSON.
	 */
	public IDiscountMethod getDiscountMethod()
	{
		return discountMethod;
	}

	public void setDiscountMethod(IDiscountMethod discountMethod)
	{
		this.discountMethod = discountMethod;
	}
	
}
