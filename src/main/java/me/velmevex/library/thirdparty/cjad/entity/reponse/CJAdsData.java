/*
 * Holds one row of CJ ad report figures keyed by campaign_no, ads_no and ymd, and is the type
 * CJAdManager.adminList deserializes its results into. Every value, the counts included, is kept
 * as a String, so callers must parse before doing arithmetic, and null fields are left out when
 * serialized.
 */
package me.velmevex.library.thirdparty.cjad.entity.reponse;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class CJAdsData {
    private String campaign_no;
    private String ads_no;
    /**
     * Kept as an opaque string; no parsing or format check happens here.
     */
    private String ymd;
    /**
     * The explicit name keeps the JSON key capitalized as Imp_uv; without it Jackson would derive
     * a lowercase imp_uv from the getter and the key would no longer match.
     */
    @JsonProperty("Imp_uv")
    private String Imp_uv;
    @JsonProperty("Imp_pv")
    private String Imp_pv;
    private String view_uv;
    private String view_pv;
    private String link_click_uv;
    private String link_click_pv;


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

    public String getYmd() {
        return ymd;
    }

    public void setYmd(String ymd) {
        this.ymd = ymd;
    }

    public String getImp_uv() {
        return Imp_uv;
    }

    public void setImp_uv(String imp_uv) {
        Imp_uv = imp_uv;
    }

    public String getImp_pv() {
        return Imp_pv;
    }

    public void setImp_pv(String imp_pv) {
        Imp_pv = imp_pv;
    }

    public String getView_uv() {
        return view_uv;
    }

    public void setView_uv(String view_uv) {
        this.view_uv = view_uv;
    }

    public String getView_pv() {
        return view_pv;
    }

    public void setView_pv(String view_pv) {
        this.view_pv = view_pv;
    }

    public String getLink_click_uv() {
        return link_click_uv;
    }

    public void setLink_click_uv(String link_click_uv) {
        this.link_click_uv = link_click_uv;
    }

    public String getLink_click_pv() {
        return link_click_pv;
    }

    public void setLink_click_pv(String link_click_pv) {
        this.link_click_pv = link_click_pv;
    }
}
