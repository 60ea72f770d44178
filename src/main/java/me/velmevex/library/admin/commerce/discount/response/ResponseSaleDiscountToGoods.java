/*
 * Holds a sale price and an integer sale-margin rate in a bean that always passes its own simple
 * class name to the parent constructor.
 */
package me.velmevex.library.admin.commerce.discount.response;

import me.velmevex.library.entity.commerce.util.Price;

public class ResponseSaleDiscountToGoods extends ResponseAbstractDiscountToGoods {
	private Price salePrice;
	private Integer rateOfSaleMargin;

	/**
	 * Passes "ResponseSaleDiscountToGoods" up, so a class rename changes that value.
	 */
	public ResponseSaleDiscountToGoods() {
		super(ResponseSaleDiscountToGoods.class.getSimpleName());
	}

	public Price getSalePrice() {
		return salePrice;
	}

	public void setSalePrice(Price salePrice) {
		this.salePrice = salePrice;
	}

	public Integer getRateOfSaleMargin() {
		return rateOfSaleMargin;
	}

	public void setRateOfSaleMargin(Integer rateOfSaleMargin) {
		this.rateOfSaleMargin = rateOfSaleMargin;
	}
}
