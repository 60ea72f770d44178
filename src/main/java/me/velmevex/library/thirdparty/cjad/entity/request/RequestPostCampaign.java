/*
 * Request body for CJAdManager.postCampaign, converted to an ObjectNode there; NON_NULL keeps
 * unset fields out of the body, so a partly filled object sends only what was set.
 */
package me.velmevex.library.thirdparty.cjad.entity.request;

import com.fasterxml.jackson.annotation.JsonInclude;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class RequestPostCampaign {
    private String campaign_no;
    private String campaign_title;
    /**
     * The price travels as text, not as a number, so any formatting is up to the caller.
     */
    private String contract_price;

    public String getCampaign_no() {
        return campaign_no;
    }

    public void setCampaign_no(String campaign_no) {
        this.campaign_no = campaign_no;
    }

    public String getCampaign_title() {
        return campaign_title;
    }

    public void setCampaign_title(String campaign_title) {
        this.campaign_title = campaign_title;
    }

    public String getContract_price() {
        return contract_price;
    }

    public void setContract_price(String contract_price) {
        this.contract_price = contract_price;
    }
}
