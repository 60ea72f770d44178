/*
 * Carries a list of goods UUIDs together with a connected key. Unlike the create requests, it has
 * no parent class and no type name. Null fields are left out of the JSON.
 */
package me.velmevex.library.commerce.deal.entity.request;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.List;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class RequestModifyGoodsInDeal {

    private List<String> goodsUuids;
    private String connectedKey;

    public List<String> getGoodsUuids() {
        return goodsUuids;
    }

    public void setGoodsUuids(List<String> goodsUuids) {
        this.goodsUuids = goodsUuids;
    }

    public String getConnectedKey() {
        return connectedKey;
    }

    public void setConnectedKey(String connectedKey) {
        this.connectedKey = connectedKey;
    }
}
