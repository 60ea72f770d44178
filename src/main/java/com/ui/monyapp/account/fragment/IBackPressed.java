/*
 * Declares a single callback for forwarding a back-button press.
 */
package com.ui.monyapp.account.fragment;

public interface IBackPressed {
	public void onBackPressed();
}
