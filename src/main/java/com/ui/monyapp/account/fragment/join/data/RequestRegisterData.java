/*
 * A plain mutable holder passed through every join step and then copied field by field into the
 * registration request. All fields start null and stay null unless something sets them. The
 * setters overwrite, so when two writers set the same field the last one wins.
 */
package com.ui.monyapp.account.fragment.join.data;

import me.velmevex.library.entity.DateOfBirth;

/**
 * What the join steps collect for the new account; each step fills its own fields, and a field a
 * step could not verify stays null.
 */
public class RequestRegisterData {
    /**
     * For federated joins, JoinFragment sets this before any step runs.
     */
    private String email = null;
    private String password = null;
    private String phoneNumber = null;
    /**
     * Sent alongside phoneNumber in both the email and the federated request.
     */
    private String phoneNumberEncData = null;
    private DateOfBirth dateOfBirth = null;
    private String referralCode = null;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getPhoneNumberEncData() {
        return phoneNumberEncData;
    }

    public void setPhoneNumberEncData(String phoneNumberEncData) {
        this.phoneNumberEncData = phoneNumberEncData;
    }

    public DateOfBirth getDateOfBirth() {
        return dateOfBirth;
    }

    public void setDateOfBirth(DateOfBirth dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public String getReferralCode() {
        return referralCode;
    }

    public void setReferralCode(String referralCode) {
        this.referralCode = referralCode;
    }
}
