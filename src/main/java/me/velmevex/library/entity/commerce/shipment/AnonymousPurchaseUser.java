/*
 * Carries the name, phone number and password of an anonymous purchaser for JSON exchange through
 * plain accessors. Null fields are left out of the written JSON and unknown keys are skipped when
 * reading.
 */
package me.velmevex.library.entity.commerce.shipment;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class AnonymousPurchaseUser {
    private String name;
    private String phoneNumber;
    /**
     * Stored and returned as the plain string it was set with.
     */
    private String password;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
