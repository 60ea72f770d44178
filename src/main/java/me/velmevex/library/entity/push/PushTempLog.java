/*
 * Holds a log text together with a main image uuid and a profile image uuid, each read and written
 * through plain accessors.
 */
package me.velmevex.library.entity.push;

import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * Null fields are dropped when Jackson writes this object, so an unset image uuid is absent from
 * the JSON rather than sent as null.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PushTempLog {
    private String log;
    private String mainImageUuid;
    private String profileImageUuid;

    public String getMainImageUuid() {
        return mainImageUuid;
    }
    public void setMainImageUuid(String mainImageUuid) {
        this.mainImageUuid = mainImageUuid;
    }
    public String getProfileImageUuid() {
        return profileImageUuid;
    }
    public void setProfileImageUuid(String profileImageUuid) {
        this.profileImageUuid = profileImageUuid;
    }
    public String getLog() {
        return log;
    }
    public void setLog(String log) {
        this.log = log;
    }

}
