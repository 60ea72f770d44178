/*
 * Mutable request body for reporting a completed offerwall campaign, filled through setters and
 * turned into JSON by Jackson. The class-level NON_NULL rule drops every field left null, so a
 * caller sends only the fields it set.
 */
package me.velmevex.library.thirdparty.nbt.request;

import com.fasterxml.jackson.annotation.JsonInclude;

import me.velmevex.library.thirdparty.nbt.type.OfferwallType;

/**
 * Jackson derives property names from the getters, so getCampaign_id yields campaign_id and the
 * snake_case names go out unchanged, while createdAt and offerwallType stay camelCase.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class NbtRequestCompleteCampaign {
    private String campaign_id;
    private String uid;
    private String advertising_id;
    private String platform;
    /**
     * Boxed Integer rather than int, so an unset reward stays null and is omitted instead of being
     * sent as 0.
     */
    private Integer reward;
    private String ad_name;
    private String click_key;
    private Long createdAt;
    /**
     * Serialized as the constant's name, nbt or tnk.
     */
    private OfferwallType offerwallType;

    public String getCampaign_id(){
        return campaign_id;
    }

    public void setCampaign_id(String campaign_id){
        this.campaign_id = campaign_id;
    }

    public String getUid(){
        return uid;
    }

    public void setUid(String uid){
        this.uid = uid;
    }

    public String getAdvertising_id() {
        return advertising_id;
    }

    public void setAdvertising_id(String advertising_id) {
        this.advertising_id = advertising_id;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public Integer getReward() {
        return reward;
    }

    public void setReward(Integer reward) {
        this.reward = reward;
    }

    public String getAd_name() {
        return ad_name;
    }

    public void setAd_name(String ad_name) {
        this.ad_name = ad_name;
    }

    public String getClick_key(){
        return click_key;
    }

    public void setClick_key(String click_key) {
        this.click_key = click_key;
    }

    public Long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Long createdAt) {
        this.createdAt = createdAt;
    }

    public OfferwallType getOfferwallType() {
        return offerwallType;
    }

    public void setOfferwallType(OfferwallType offerwallType) {
        this.offerwallType = offerwallType;
    }
}
