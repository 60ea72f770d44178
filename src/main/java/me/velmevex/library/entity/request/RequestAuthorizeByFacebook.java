/*
 * JSON request body for logging in with an external provider token: provider name, token and
 * device uuid, with null fields omitted when written.
 */
package me.velmevex.library.entity.request;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class RequestAuthorizeByFacebook {
    /**
     * provider is free text, with no check here against any list of allowed values.
     */
    private String provider;
    private String token;
    private String deviceUuid;

    public String getProvider() {
        return provider;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getDeviceUuid() {
        return deviceUuid;
    }

    public void setDeviceUuid(String deviceUuid) {
        this.deviceUuid = deviceUuid;
    }
}
