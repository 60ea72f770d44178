/*
 * A JSON model of a cart: groups of composite goods, one summed PaymentPrice and a changed flag.
 * It only stores these values and does no calculation. It is not Parcelable, unlike the goods it
 * contains.
 */
package me.velmevex.library.entity.commerce;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.List;

import me.velmevex.library.entity.commerce.payment.PaymentPrice;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class Cart {

    private List<CompositeGoods> compositeGoods;

    /**
     * Only stored here; nothing in this class works it out from compositeGoods, so it can disagree
     * with the goods if only one of them is updated.
     */
    private PaymentPrice sumOfPaymentPrices;

    /**
     * Boxed, so it can be null; callers need a null check before unboxing it. It has no
     * with-method, unlike the other fields.
     */
    private Boolean isChanged;

    public List<CompositeGoods> getCompositeGoods() {
        return this.compositeGoods;
    }

    public void setCompositeGoods(List<CompositeGoods> compositeGoods) {
        this.compositeGoods = compositeGoods;
    }

    @JsonIgnore
    public Cart withCompositeGoods(List<CompositeGoods> compositeGoods) {
        this.compositeGoods = compositeGoods;
        return this;
    }

    public PaymentPrice getSumOfPaymentPrices() {
        return this.sumOfPaymentPrices;
    }

    public void setSumOfPaymentPrices(PaymentPrice sumOfPaymentPrices) {
        this.sumOfPaymentPrices = sumOfPaymentPrices;
    }

    @JsonIgnore
    public Cart withSumOfPaymentPrices(PaymentPrice sumOfPaymentPrices) {
        this.sumOfPaymentPrices = sumOfPaymentPrices;
        return this;
    }

    public Boolean getIsChanged() {
        return isChanged;
    }

    public void setIsChanged(Boolean isChanged) {
        this.isChanged = isChanged;
    }

}
