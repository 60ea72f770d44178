/*
 * Jackson bean of four string properties with plain getters and setters. Any property left null is
 * omitted from the written JSON, and unknown incoming properties are ignored.
 */
package me.velmevex.library.admin.commerce.account.request;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class RequestAdminCommerceLogIn {
    private String id;
    private String deviceUuid;
    private String timestamp;
    /**
     * Only the setter fills this: the class computes nothing from the other fields.
     */
    private String signature;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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
