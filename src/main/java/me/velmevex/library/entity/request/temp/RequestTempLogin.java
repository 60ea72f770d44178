/*
 * Holds four optional strings in a mutable bean that is read and written only through its getter
 * and setter pairs. Jackson leaves out any field that is null when it serializes an instance, so
 * unset values never show up as null entries.
 */
package me.velmevex.library.entity.request.temp;

import com.fasterxml.jackson.annotation.JsonInclude;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class RequestTempLogin {
    private String email;
    private String deviceUuid;
    private String federatedId;
    private String key;

    /**
     * Jackson needs this no-argument constructor to create the instance before it fills fields
     * through the setters.
     */
    public RequestTempLogin() {
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getDeviceUuid() {
        return deviceUuid;
    }

    public void setDeviceUuid(String deviceUuid) {
        this.deviceUuid = deviceUuid;
    }

    public String getFederatedId() {
        return federatedId;
    }

    public void setFederatedId(String federatedId) {
        this.federatedId = federatedId;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
