/*
 * Price snapshot for a ChangeLog: purchase price, margin rate and supply price. ChangeLog holds
 * one of these in nomalPurchaseLog and one in salePurchaseLog. It is marked IChangeLog, and null
 * fields are dropped from the JSON.
 */
package me.velmevex.library.admin.commerce.changelog.entity;

import com.fasterxml.jackson.annotation.JsonInclude;

import me.velmevex.library.admin.commerce.changelog.protocol.IChangeLog;
import me.velmevex.library.entity.commerce.util.Price;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class ChangeLogGoodsPrice implements IChangeLog {
    private Price purchasePrice;
    /**
     * A plain Integer, unlike the two Price fields beside it; null means no rate was sent.
     */
    private Integer rateOfMargin;
    private Price supplyPrice;

    public Price getPurchasePrice() {
        return purchasePrice;
    }

    public void setPurchasePrice(Price purchasePrice) {
        this.purchasePrice = purchasePrice;
    }

    public Integer getRateOfMargin() {
        return rateOfMargin;
    }

    public void setRateOfMargin(Integer rateOfMargin) {
        this.rateOfMargin = rateOfMargin;
    }

    public Price getSupplyPrice() {
        return supplyPrice;
    }

    public void setSupplyPrice(Price supplyPrice) {
        this.supplyPrice = supplyPrice;
    }
}
