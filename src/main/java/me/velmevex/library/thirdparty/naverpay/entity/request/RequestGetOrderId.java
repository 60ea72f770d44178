/*
 * Request body for getting a Naver Pay order id: the goods plus inflow code, back URL and tracking
 * id, which NaverPayManager turns into a JSON tree before posting.
 */
package me.velmevex.library.thirdparty.naverpay.entity.request;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.List;

import me.velmevex.library.entity.commerce.AbstractGoods;

/**
 * Null fields are left out of the JSON, so unset values are not sent at all rather than sent as
 * null.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class RequestGetOrderId {

    private List<AbstractGoods> goodsList;
    private String naverInflowCode;
    private String backUrl;
    private String trackingId;

    public List<AbstractGoods> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(List<AbstractGoods> goodsList) {
        this.goodsList = goodsList;
    }

    public String getNaverInflowCode() {
        return naverInflowCode;
    }

    public void setNaverInflowCode(String naverInflowCode) {
        this.naverInflowCode = naverInflowCode;
    }

    public String getBackUrl() {
        return backUrl;
    }

    public void setBackUrl(String backUrl) {
        this.backUrl = backUrl;
    }

    public String getTrackingId() {
        return trackingId;
    }

    public void setTrackingId(String trackingId) {
        this.trackingId = trackingId;
    }
}
