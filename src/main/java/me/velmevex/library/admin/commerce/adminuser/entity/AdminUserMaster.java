/*
 * Master-kind admin user; its constructor only passes master to the parent.
 */
package me.velmevex.library.admin.commerce.adminuser.entity;

import me.velmevex.library.admin.commerce.account.type.AdminType;

public class AdminUserMaster extends AdminUser {

	public AdminUserMaster() {
		super(AdminType.master);
	}

}
