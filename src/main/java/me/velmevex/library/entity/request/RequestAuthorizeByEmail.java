/*
 * JSON request body for email login carrying email, device uuid, timestamp and signature as
 * strings; nulls are left out on write and unknown fields ignored on read.
 */
package me.velmevex.library.entity.request;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * Signed login body: the signature is the timestamp signed with the token key or password.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class RequestAuthorizeByEmail {
    private String email;
    private String deviceUuid;
    /**
     * timestamp and signature are separate strings and nothing here links them; the caller must
     * set both from the same timestamp value.
     */
    private String timestamp;
    private String signature;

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

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
