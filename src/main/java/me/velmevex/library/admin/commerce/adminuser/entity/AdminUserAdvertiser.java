/*
 * Advertiser-kind admin user whose constructor passes advertiser to the parent. It adds two
 * nullable Integer point counters, accumulated and current, each with a plain getter and setter.
 */
package me.velmevex.library.admin.commerce.adminuser.entity;

import me.velmevex.library.admin.commerce.account.type.AdminType;

public class AdminUserAdvertiser extends AdminUser {

	private Integer accumulatedPoint;

	private Integer currentPoint;

	public AdminUserAdvertiser() {
		super(AdminType.advertiser);
	}

	public Integer getAccumulatedPoint() {
		return accumulatedPoint;
	}

	public void setAccumulatedPoint(Integer accumulatedPoint) {
		this.accumulatedPoint = accumulatedPoint;
	}

	public Integer getCurrentPoint() {
		return currentPoint;
	}

	public void setCurrentPoint(Integer currentPoint) {
		this.currentPoint = currentPoint;
	}

}
