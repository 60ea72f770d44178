/*
 * Holds a contract's calculation type and margin rate as a bean that AdminUserPolicy nests under
 * its contract property.
 */
package me.velmevex.library.admin.commerce.adminuser.entity;

import com.fasterxml.jackson.annotation.JsonInclude;

import me.velmevex.library.admin.commerce.adminuser.type.AdminUserCalculationType;

/**
 * When Jackson serializes this object, it leaves out null fields, so an unset calculation type or
 * margin rate is absent from the JSON rather than written as null.
 */
@JsonInclude(value=JsonInclude.Include.NON_NULL)
public class AdminUserContract {

	private AdminUserCalculationType calculationType;

	private Integer rateOfMargin;

	public AdminUserCalculationType getCalculationType() {
		return calculationType;
	}

	public void setCalculationType(AdminUserCalculationType calculationType) {
		this.calculationType = calculationType;
	}

	public Integer getRateOfMargin() {
		return rateOfMargin;
	}

	public void setRateOfMargin(Integer rateOfMargin) {
		this.rateOfMargin = rateOfMargin;
	}

}
