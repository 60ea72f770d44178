/*
 * Pairs a bank code with its name for JSON binding, with plain accessors, unknown keys skipped on
 * reading and null fields left out on writing.
 */
package me.velmevex.library.entity.commerce.security;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class BankInfo {
    private String bankCode;
    private String name;

    public String getBankCode() {
        return bankCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
