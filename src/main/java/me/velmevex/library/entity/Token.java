/*
 * Carries a set of request credentials for JSON exchange, together with the uuids of the user and
 * device they belong to. Fields are plain accessors with no checks, unknown keys are dropped when
 * reading, and null fields are left out of the written JSON.
 */
package me.velmevex.library.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * The credentials that sign a user's or the app's requests (HMAC access and secret key) and the
 * key that asks for a new token when it has expired.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Token {
    private String accessKey;
    private String secretKey;
    private String tokenKey;
    /**
     * Either uuid may be unset; being null, it is then not written to JSON.
     */
    private String userUuid;
    private String deviceUuid;

    public String getAccessKey() {
        return accessKey;
    }

    public void setAccessKey(String accessKey) {
        this.accessKey = accessKey;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }

    public String getTokenKey() {
        return tokenKey;
    }

    public void setTokenKey(String tokenKey) {
        this.tokenKey = tokenKey;
    }

    public String getUserUuid() {
        return userUuid;
    }

    public void setUserUuid(String userUuid) {
        this.userUuid = userUuid;
    }

    public String getDeviceUuid() {
        return deviceUuid;
    }

    public void setDeviceUuid(String deviceUuid) {
        this.deviceUuid = deviceUuid;
    }
}
