/*
 * Callback that reports a selected brand by key and name and returns a boolean.
 */
package com.ui.monyapp.main.iface;

public interface IBrandSearchResultListener {

	public boolean onSelectedBrand(String brandKey, String brandName);
}
