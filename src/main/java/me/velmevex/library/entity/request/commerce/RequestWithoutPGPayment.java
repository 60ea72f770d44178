/*
 * Jackson body pairing an orderNum with a phone number and its encData string; each is omitted
 * while null, and unknown incoming keys are ignored.
 */
package me.velmevex.library.entity.request.commerce;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class RequestWithoutPGPayment {
    private String orderNum;
    private String phoneNumber;
    /**
     * Travels with phoneNumber; this class does not check that the two match or that both are set.
     */
    private String phoneNumberEncData;

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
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
}
