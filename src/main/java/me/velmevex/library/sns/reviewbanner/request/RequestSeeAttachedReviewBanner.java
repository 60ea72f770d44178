/*
 * Carries the device and target UUIDs posted when a review banner is seen; null fields are left
 * out when Jackson serializes it, and the no-argument constructor lets Jackson create it.
 */
package me.velmevex.library.sns.reviewbanner.request;

import com.fasterxml.jackson.annotation.JsonInclude;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class RequestSeeAttachedReviewBanner {
    private String deviceUuid;
    private String targetUuid;

    public RequestSeeAttachedReviewBanner() {

    }

    public String getTargetUuid() {
        return targetUuid;
    }

    public void setTargetUuid(String targetUuid) {
        this.targetUuid = targetUuid;
    }

    public String getDeviceUuid() {
        return deviceUuid;
    }

    public void setDeviceUuid(String deviceUuid) {
        this.deviceUuid = deviceUuid;
    }
}
