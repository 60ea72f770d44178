/*
 * Goods with an extra nullable Long purchaseTo, set either through its setter or through the
 * fluent withPurchaseTo, which returns this for chaining.
 */
package me.velmevex.library.entity.commerce;

import com.fasterxml.jackson.annotation.JsonIgnore;

public class TimebasedGoods extends Goods {
    private Long purchaseTo;

    public TimebasedGoods() {
        super(TimebasedGoods.class.getSimpleName());
    }

    public Long getPurchaseTo() {
        return purchaseTo;
    }

    public void setPurchaseTo(Long purchaseTo) {
        this.purchaseTo = purchaseTo;
    }

    @JsonIgnore
    public TimebasedGoods withPurchaseTo(Long purchaseTo) {
        this.purchaseTo = purchaseTo;
        return this;
    }
}
