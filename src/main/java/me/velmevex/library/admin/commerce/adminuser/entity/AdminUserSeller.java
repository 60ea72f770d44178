/*
 * Seller-kind admin user holding the business identity, contact and settlement details of a
 * selling account, plus a nested AdminUserPolicy. The constructor fixes the parent's type to
 * seller. Every one of the eighteen private fields has a matching getter and setter. Jackson reads
 * those pairs as properties when AdminUserManager converts a user to an ObjectNode, so each field
 * appears in the request body under its getter-derived name. AdminUserManager also builds an
 * otherwise empty instance as the body for image uploads.
 */
package me.velmevex.library.admin.commerce.adminuser.entity;

import me.velmevex.library.admin.commerce.account.type.AdminType;
import me.velmevex.library.admin.commerce.adminuser.type.AdminBusinessType;

public class AdminUserSeller extends AdminUser {

	private String address;

	/**
	 * This field and the two other copy fields, businessLicenseCopy and representativeIdCardCopy,
	 * are plain Strings; this class stores them as given and does no checking.
	 */
	private String bankBookCopy;

	private String businessLicenseCopy;

	/**
	 * This is the only enum-typed detail; the other identity and contact values are free-form
	 * Strings with no format checks here.
	 */
	private AdminBusinessType businessType;

	private String categoryOfBusiness;

	/**
	 * This is the general contact address; settlementEmail is a separate field, so setting one
	 * leaves the other unchanged.
	 */
	private String email;

	private String faxNumber;

	private String mailOrderNumber;

	/**
	 * Unlike the Java field name, the Jackson property name comes from the getter
	 * getPersonInChargeOfCS, which gives personInChargeOfCS; renaming the getter changes the JSON
	 * key.
	 */
	private String personInChargeOfCS;

	private String personInChargeOfShipment;

	private String phoneNumber;

	private String phoneNumberOfCS;

	/**
	 * This field reaches the bank account, contract and shipment rules; if it is null, none of the
	 * three is sent, and within a set policy, null members are dropped by its NON_NULL setting.
	 */
	private AdminUserPolicy policy;

	/**
	 * 사업자등록번호
	 */
	private String registrationNumber;

	private String representativeIdCardCopy;

	private String representativeName;

	private String settlementEmail;

	/**
	 * 업태
	 */
	private String typeOfBusiness;

	/**
	 * Passing seller here means every instance reports the seller kind, for which
	 * AdminType.isCommerceAdmin returns true.
	 */
	public AdminUserSeller() {
		super(AdminType.seller);
	}

	public AdminBusinessType getBusinessType() {
		return businessType;
	}

	public void setBusinessType(AdminBusinessType businessType) {
		this.businessType = businessType;
	}

	public String getRepresentativeName() {
		return representativeName;
	}

	public void setRepresentativeName(String representativeName) {
		this.representativeName = representativeName;
	}

	public String getPersonInChargeOfShipment() {
		return personInChargeOfShipment;
	}

	public void setPersonInChargeOfShipment(String personInChargeOfShipment) {
		this.personInChargeOfShipment = personInChargeOfShipment;
	}

	public String getPersonInChargeOfCS() {
		return personInChargeOfCS;
	}

	public void setPersonInChargeOfCS(String personInChargeOfCS) {
		this.personInChargeOfCS = personInChargeOfCS;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public String getPhoneNumberOfCS() {
		return phoneNumberOfCS;
	}

	public void setPhoneNumberOfCS(String phoneNumberOfCS) {
		this.phoneNumberOfCS = phoneNumberOfCS;
	}

	public String getFaxNumber() {
		return faxNumber;
	}

	public void setFaxNumber(String faxNumber) {
		this.faxNumber = faxNumber;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getCategoryOfBusiness() {
		return categoryOfBusiness;
	}

	public void setCategoryOfBusiness(String categoryOfBusiness) {
		this.categoryOfBusiness = categoryOfBusiness;
	}

	public String getTypeOfBusiness() {
		return typeOfBusiness;
	}

	public void setTypeOfBusiness(String typeOfBusiness) {
		this.typeOfBusiness = typeOfBusiness;
	}

	public String getRegistrationNumber() {
		return registrationNumber;
	}

	public void setRegistrationNumber(String registrationNumber) {
		this.registrationNumber = registrationNumber;
	}

	public String getMailOrderNumber() {
		return mailOrderNumber;
	}

	public void setMailOrderNumber(String mailOrderNumber) {
		this.mailOrderNumber = mailOrderNumber;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getRepresentativeIdCardCopy() {
		return representativeIdCardCopy;
	}

	public void setRepresentativeIdCardCopy(String representativeIdCardCopy) {
		this.representativeIdCardCopy = representativeIdCardCopy;
	}

	public String getBusinessLicenseCopy() {
		return businessLicenseCopy;
	}

	public void setBusinessLicenseCopy(String businessLicenseCopy) {
		this.businessLicenseCopy = businessLicenseCopy;
	}

	public String getBankBookCopy() {
		return bankBookCopy;
	}

	public void setBankBookCopy(String bankBookCopy) {
		this.bankBookCopy = bankBookCopy;
	}

	public AdminUserPolicy getPolicy() {
		return policy;
	}

	public void setPolicy(AdminUserPolicy policy) {
		this.policy = policy;
	}

	public String getSettlementEmail() {
		return settlementEmail;
	}

	public void setSettlementEmail(String settlementEmail) {
		this.settlementEmail = settlementEmail;
	}

}
