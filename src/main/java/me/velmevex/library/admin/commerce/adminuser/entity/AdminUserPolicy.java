/*
 * Groups a seller's bank account, contract and shipment rules into one object that AdminUserSeller
 * holds as its policy.
 */
package me.velmevex.library.admin.commerce.adminuser.entity;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.List;

/**
 * Jackson omits members that are null, so a policy with only a contract serializes as just that
 * contract.
 */
@JsonInclude(value=JsonInclude.Include.NON_NULL)
public class AdminUserPolicy {

	private AdminUserBankAccount bankAccount;

	private AdminUserContract contract;

	/**
	 * Holds a list because a seller can carry several shipment rules; null means the list is not
	 * sent.
	 */
	private List<AdminUserShipmentPolicy> shipmentPolicy;

	public AdminUserBankAccount getBankAccount() {
		return bankAccount;
	}

	public void setBankAccount(AdminUserBankAccount bankAccount) {
		this.bankAccount = bankAccount;
	}

	public AdminUserContract getContract() {
		return contract;
	}

	public void setContract(AdminUserContract contract) {
		this.contract = contract;
	}

	public List<AdminUserShipmentPolicy> getShipmentPolicy() {
		return shipmentPolicy;
	}

	public void setShipmentPolicy(
			List<AdminUserShipmentPolicy> shipmentPolicy) {
		this.shipmentPolicy = shipmentPolicy;
	}

}
