/*
 * Carries one device's record for JSON exchange: its uuid, a type, a token, a language and an
 * on/off flag, set and read through plain accessors. Unknown keys are ignored on reading and null
 * fields are omitted on writing.
 */
package me.velmevex.library.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Device {
    private String uuid;
    private String type;
    private String token;
    private String language;
    /**
     * A Boolean, so an unset flag stays null and is left out of the JSON.
     */
    private Boolean enable;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public Boolean getEnable() {
        return enable;
    }

    public void setEnable(Boolean enable) {
        this.enable = enable;
    }
}
