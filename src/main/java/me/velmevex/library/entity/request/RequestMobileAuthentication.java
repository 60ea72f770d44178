/*
 * Jackson body pairing a phone number with an encData string; each is left out of the output while
 * null, and unrecognised incoming properties are skipped instead of failing.
 */
package me.velmevex.library.entity.request;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class RequestMobileAuthentication {
    private String phoneNumber;
    /**
     * Stored and returned exactly as given; nothing in this class parses or checks it.
     */
    private String encData;

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getEncData() {
        return encData;
    }

    public void setEncData(String encData) {
        this.encData = encData;
    }
}
