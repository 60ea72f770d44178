/*
 * Passes its own simple class name, "ManageSale", to the ManageAbstractSale constructor.
 */
package me.velmevex.library.admin.commerce.discount.entity;

public class ManageSale extends ManageAbstractSale {
	
	public ManageSale()
	{
		super(ManageSale.class.getSimpleName());
	}
}
