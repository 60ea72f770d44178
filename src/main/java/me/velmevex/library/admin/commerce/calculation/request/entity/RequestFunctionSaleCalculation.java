/*
 * Request body for a seller-sale calculation action: type selects the action, yymm and sellerCode
 * select the month and seller, and the nested modify object carries a note and two amounts. With
 * NON_NULL, any field left null is omitted from the JSON.
 */
package me.velmevex.library.admin.commerce.calculation.request.entity;

import com.fasterxml.jackson.annotation.JsonInclude;

import me.velmevex.library.admin.commerce.calculation.request.type.RequestFunctionSaleCalculationType;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class RequestFunctionSaleCalculation {
    /**
     * One of restore, issue, modify, carriedOver or confirm from
     * RequestFunctionSaleCalculationType.
     */
    private RequestFunctionSaleCalculationType type;
    private String yymm;
    private String sellerCode;
    /**
     * Nested detail object; when it is null, the whole key is left out of the JSON because of
     * NON_NULL.
     */
    private RequestFunctionSaleCalculationModify requestFunctionSaleCalculationModify;

    public RequestFunctionSaleCalculationType getType() {
        return type;
    }

    public void setType(RequestFunctionSaleCalculationType type) {
        this.type = type;
    }

    public String getYymm() {
        return yymm;
    }

    public void setYymm(String yymm) {
        this.yymm = yymm;
    }

    public String getSellerCode() {
        return sellerCode;
    }

    public void setSellerCode(String sellerCode) {
        this.sellerCode = sellerCode;
    }

    public RequestFunctionSaleCalculationModify getRequestFunctionSaleCalculationModify() {
        return requestFunctionSaleCalculationModify;
    }

    public void setRequestFunctionSaleCalculationModify(RequestFunctionSaleCalculationModify requestFunctionSaleCalculationModify) {
        this.requestFunctionSaleCalculationModify = requestFunctionSaleCalculationModify;
    }
}
