/*
 * Sale variant of the attach request. It sets its type to its registered subtype name and adds
 * rateOfMargin alongside the inherited criteraRateOfMargin.
 */
package me.velmevex.library.admin.commerce.discount.request;

public class RequestSaleAttachDiscountToGoods extends RequestAbstractAttachDiscountToGoods {

	private Integer rateOfMargin;

	public RequestSaleAttachDiscountToGoods() {
		super(RequestSaleAttachDiscountToGoods.class.getSimpleName());
	}

	/**
	 * @return the rateOfMargin
	 */
	public Integer getRateOfMargin() {
		return rateOfMargin;
	}

	/**
	 * @param rateOfMargin the rateOfMargin to set
	 */
	public void setRateOfMargin(Integer rateOfMargin) {
		this.rateOfMargin = rateOfMargin;
	}
}
