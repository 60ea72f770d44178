/*
 * Request to set or clear the blind state of one item by its uuid, with a report type as the
 * reason. All three fields start null and stay out of the JSON until set.
 */
package me.velmevex.library.entity.request;

import com.fasterxml.jackson.annotation.JsonInclude;

import me.velmevex.library.entity.type.ReportType;

/**
 * 블라인드 Request
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class RequestEnableBlind {

    /**
     * 블라인드하고자 하는 uuid
     */
    private String uuid = null;

    /**
     * 블라인드 여부
     */
    private Boolean isBlind = null;

    /**
     * 블라인드 사유
     */
    private ReportType blindType = null;

    /**
     * The get/setIsBlind pair on a boxed Boolean gives the JSON property the name isBlind.
     */
    public Boolean getIsBlind() {
        return isBlind;
    }

    public void setIsBlind(Boolean isBlind) {
        this.isBlind = isBlind;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public ReportType getBlindType() {
        return blindType;
    }

    public void setBlindType(ReportType blindType) {
        this.blindType = blindType;
    }
}
