/*
 * Lists the admin account kinds; isCommerceAdmin is true for master and seller and false for
 * advertiser.
 */
package me.velmevex.library.admin.commerce.account.type;

public enum AdminType {

	master,
	seller,
	advertiser;

	public boolean isCommerceAdmin() {
		switch(this) {
		case master:
		case seller:
			return true;
		case advertiser:
			return false;
		}
		return false;
	}

}
