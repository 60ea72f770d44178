/*
 * Sale detach request that only sets its type to its own simple class name.
 */
package me.velmevex.library.admin.commerce.discount.request;

public class RequestSaleDeatachDiscountToGoods extends RequestAbstractDetachDiscountToGoods {

	public RequestSaleDeatachDiscountToGoods() {
		super(RequestSaleDeatachDiscountToGoods.class.getSimpleName());
	}
	
}
