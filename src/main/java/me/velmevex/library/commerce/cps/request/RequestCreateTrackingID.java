/*
 * Holds the click id and target uuid sent when creating tracking info; null fields are left out of
 * the JSON.
 */
package me.velmevex.library.commerce.cps.request;

import com.fasterxml.jackson.annotation.JsonInclude;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class RequestCreateTrackingID {
    private String clickId;
    private String targetUuid;

    public String getClickId() {
        return clickId;
    }

    public void setClickId(String clickId) {
        this.clickId = clickId;
    }

    public String getTargetUuid() {
        return targetUuid;
    }

    public void setTargetUuid(String targetUuid) {
        this.targetUuid = targetUuid;
    }
}
