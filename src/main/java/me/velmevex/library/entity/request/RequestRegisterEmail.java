/*
 * Jackson body for an email registration: credentials, a device id, a phone number with its
 * encData string, a DateOfBirth and a referral code. Each field is omitted from the JSON while
 * null, and extra incoming properties are ignored.
 */
package me.velmevex.library.entity.request;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import me.velmevex.library.entity.DateOfBirth;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class RequestRegisterEmail {
    private String email;
    /**
     * Stored as a plain String and written exactly as given whenever it is non-null; nothing in
     * this class transforms it.
     */
    private String password;
    private String deviceUuid;
    private String phoneNumber;
    /**
     * Kept alongside phoneNumber; the class does not check that the two agree or that both are
     * present.
     */
    private String phoneNumberEncData;
    /**
     * Held by reference; its JSON shape comes from DateOfBirth's own mapping.
     */
    private DateOfBirth dateOfBirth;
    /**
     * Optional; when left null it is simply absent from the output.
     */
    private String referralCode;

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

    public String getDeviceUuid() {
        return deviceUuid;
    }

    public void setDeviceUuid(String deviceUuid) {
        this.deviceUuid = deviceUuid;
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
