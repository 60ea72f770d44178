/*
 * Passes its own simple class name, "ManageCoupon", to the ManageAbstractSale constructor.
 */
package me.velmevex.library.admin.commerce.discount.entity;

public class ManageCoupon extends ManageAbstractSale {
	
	public ManageCoupon()
	{
		super(ManageCoupon.class.getSimpleName());
	}
}
