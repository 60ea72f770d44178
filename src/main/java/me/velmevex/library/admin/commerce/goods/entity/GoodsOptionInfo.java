/*
 * Holds the purchase limits and option list of a goods item as a plain bean read and written
 * through its accessors; with NON_NULL, Jackson leaves any unset limit or list out of the JSON it
 * writes, and nothing here checks that the minimum stays at or below the maximum.
 */
package me.velmevex.library.admin.commerce.goods.entity;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.List;

import me.velmevex.library.entity.commerce.Option;

/**
 * 구매 옵션 정보
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class GoodsOptionInfo
{
	
	/** 최소 구매 가능 수량 */
	private Integer minPurchasableCount;
	
	/** 최대 구매 가능 수량 */
	private Integer maxPurchasableCount;
	
	/** 옵션 */
	private List<Option> options;

	public Integer getMinPurchasableCount()
	{
		return minPurchasableCount;
	}

	public void setMinPurchasableCount(Integer minPurchasableCount)
	{
		this.minPurchasableCount = minPurchasableCount;
	}

	public Integer getMaxPurchasableCount()
	{
		return maxPurchasableCount;
	}

	public void setMaxPurchasableCount(Integer maxPurchasableCount)
	{
		this.maxPurchasableCount = maxPurchasableCount;
	}

	public List<Option> getOptions()
	{
		return options;
	}

	/**
	 * The list reference is stored as given, so later changes the caller makes to that list show
	 * through here.
	 */
	public void setOptions(List<Option> options)
	{
		this.options = options;
	}
	
}
