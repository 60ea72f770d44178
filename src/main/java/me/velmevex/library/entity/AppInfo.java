/*
 * Jackson bean with two version strings, an update message and link, and a criticalUpdate flag.
 * criticalUpdate is a primitive boolean, so NON_NULL never drops it. It is always written, as
 * false when unset, and a missing JSON value leaves it false.
 */
package me.velmevex.library.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class AppInfo {
    private String version;
    private String currentVersion;
    private String updateMsg;
    private String updateUrl;
    private boolean criticalUpdate;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getCurrentVersion() {
        return currentVersion;
    }

    public void setCurrentVersion(String currentVersion) {
        this.currentVersion = currentVersion;
    }

    public String getUpdateMsg() {
        return updateMsg;
    }

    public void setUpdateMsg(String updateMsg) {
        this.updateMsg = updateMsg;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }

    public void setUpdateUrl(String updateUrl) {
        this.updateUrl = updateUrl;
    }

    public boolean isCriticalUpdate() {
        return criticalUpdate;
    }

    public void setCriticalUpdate(boolean criticalUpdate) {
        this.criticalUpdate = criticalUpdate;
    }
}
