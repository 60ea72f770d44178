/*
 * Describes the bank account a refund goes to: bank code and name, account number and holder name,
 * all as plain strings without checks. Jackson binds it, skipping unknown keys and omitting null
 * fields on output.
 */
package me.velmevex.library.entity.commerce.security;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class RefundAccount {
    private String bankCode;
    private String bankName;
    /**
     * Kept as a String, so leading zeros and separators survive as given.
     */
    private String bankNum;
    private String userName;

    public String getBankCode() {
        return bankCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankNum() {
        return bankNum;
    }

    public void setBankNum(String bankNum) {
        this.bankNum = bankNum;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
