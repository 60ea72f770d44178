/*
 * Seller registration request body that adds an AdminUser to the shared registration fields,
 * giving the parent constructor its own simple class name.
 */
package me.velmevex.library.admin.commerce.account.request;

import me.velmevex.library.admin.commerce.adminuser.entity.AdminUser;

public class RequestAdminCommerceSellerRegister extends RequestAdminCommerceRegister{
	private AdminUser adminUser;
	
	public RequestAdminCommerceSellerRegister() {
		super(RequestAdminCommerceSellerRegister.class.getSimpleName());
	}
	
	public AdminUser getAdminUser() {
		return adminUser;
	}

	public void setAdminUser(AdminUser adminUser) {
		this.adminUser = adminUser;
	}
	
}
