/*
 * Declares six constants with lowercase and mixed-case names; reordering them changes each
 * constant's ordinal.
 */
package me.velmevex.library.admin.commerce.adminuser.request.type;

public enum RequestGetAdminUsers {
	search,
	adminUserState,
	lCreatedAt,
	uCreatedAt,
	cursor,
	limit

}
