/*
 * Request body for CJAdManager.postAds, which turns it into an ObjectNode; fields left null are
 * dropped by NON_NULL, so only the values that were set reach the request.
 */
package me.velmevex.library.thirdparty.cjad.entity.request;

import com.fasterxml.jackson.annotation.JsonInclude;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class RequestPostAds {
    private String campaign_no;
    /**
     * Both identifiers are plain strings and are sent unchanged.
     */
    private String ads_no;
    private String ads_title;

    public String getCampaign_no() {
        return campaign_no;
    }

    public void setCampaign_no(String campaign_no) {
        this.campaign_no = campaign_no;
    }

    public String getAds_no() {
        return ads_no;
    }

    public void setAds_no(String ads_no) {
        this.ads_no = ads_no;
    }

    public String getAds_title() {
        return ads_title;
    }

    public void setAds_title(String ads_title) {
        this.ads_title = ads_title;
    }
}
