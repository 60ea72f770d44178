/*
 * Carries a note plus two amounts, additionalPrice and minusPrice, and is nested inside
 * RequestFunctionSaleCalculation; fields left null are not written to the JSON.
 */
package me.velmevex.library.admin.commerce.calculation.request.entity;

import com.fasterxml.jackson.annotation.JsonInclude;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class RequestFunctionSaleCalculationModify {
    private String note;
    /**
     * Boxed Integers let an unset amount stay null so it is dropped from the JSON, instead of
     * being sent as 0.
     */
    private Integer additionalPrice;
    private Integer minusPrice;

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public Integer getAdditionalPrice() {
        return additionalPrice;
    }

    public void setAdditionalPrice(Integer additionalPrice) {
        this.additionalPrice = additionalPrice;
    }

    public Integer getMinusPrice() {
        return minusPrice;
    }

    public void setMinusPrice(Integer minusPrice) {
        this.minusPrice = minusPrice;
    }
}
