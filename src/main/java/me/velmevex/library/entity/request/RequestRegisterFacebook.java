/*
 * Jackson body for a token-based registration, with a token and provider plus the same device,
 * email, phone, birth-date and referral fields as the email registration request. Every field may
 * be null, and a null field is omitted from the JSON; unknown incoming keys are skipped.
 */
package me.velmevex.library.entity.request;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import me.velmevex.library.entity.DateOfBirth;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class RequestRegisterFacebook {
    /**
     * Passed through unchanged; nothing in this class inspects or validates it.
     */
    private String token;
    /**
     * A free-form String, so nothing in this class limits it to one provider or checks it against
     * the token.
     */
    private String provider;
    private String deviceUuid;
    private String email;
    private String phoneNumber;
    /**
     * Sent along with phoneNumber; the class enforces no pairing between the two.
     */
    private String phoneNumberEncData;
    /**
     * Kept by reference and written through DateOfBirth's own mapping.
     */
    private DateOfBirth dateOfBirth;
    private String referralCode;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getProvider() {
        return provider;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public String getDeviceUuid() {
        return deviceUuid;
    }

    public void setDeviceUuid(String deviceUuid) {
        this.deviceUuid = deviceUuid;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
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
