/*
 * Four states; name() and valueOf() use these exact lowercase identifiers, so text must match
 * case.
 */
package me.velmevex.library.admin.commerce.adminuser.type;

public enum AdminUserState {
	approved,
	rejected,
	pending,
	postponed
}
