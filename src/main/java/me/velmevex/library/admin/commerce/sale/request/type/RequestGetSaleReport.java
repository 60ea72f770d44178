/*
 * Carries the filters for sale-report queries and exports, with one field each for report type,
 * pay-completed time values, goods code, brand, admin user code and a previous-result flag.
 */
package me.velmevex.library.admin.commerce.sale.request.type;

import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * When Jackson serializes this object it leaves out every null field, so a filter that is never
 * set is absent from the output rather than written as null.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class RequestGetSaleReport {

    /**
     * The empty constructor lets callers or Jackson fill in only the filters they need through the
     * setters.
     */
    public RequestGetSaleReport() {
    }

    private SCMSaleRequestType scmSaleRequestType;
    /**
     * Jackson derives the property name lPayCompletedAt from the getter getlPayCompletedAt.
     * Renaming the getter to getLPayCompletedAt would change the derived name to lpayCompletedAt,
     * so it would no longer match this field; the same holds for uPayCompletedAt.
     */
    private Long lPayCompletedAt;
    private Long uPayCompletedAt;
    private String goodscode;
    private String brandName;
    private String adminUserCode;
    /**
     * The Boolean has three states: a null value is left out, while true and false are both
     * written.
     */
    private Boolean requestPreviousResult;

    public RequestGetSaleReport(SCMSaleRequestType scmSaleRequestType, Long lPayCompletedAt, Long uPayCompletedAt, String goodscode, String brandName, String adminUserCode, Boolean requestPreviousResult) {
        this.scmSaleRequestType = scmSaleRequestType;
        this.lPayCompletedAt = lPayCompletedAt;
        this.uPayCompletedAt = uPayCompletedAt;
        this.goodscode = goodscode;
        this.brandName = brandName;
        this.adminUserCode = adminUserCode;
        this.requestPreviousResult = requestPreviousResult;
    }

    public SCMSaleRequestType getScmSaleRequestType() {
        return scmSaleRequestType;
    }

    public void setScmSaleRequestType(SCMSaleRequestType scmSaleRequestType) {
        this.scmSaleRequestType = scmSaleRequestType;
    }

    public Long getlPayCompletedAt() {
        return lPayCompletedAt;
    }

    public void setlPayCompletedAt(Long lPayCompletedAt) {
        this.lPayCompletedAt = lPayCompletedAt;
    }

    public Long getuPayCompletedAt() {
        return uPayCompletedAt;
    }

    public void setuPayCompletedAt(Long uPayCompletedAt) {
        this.uPayCompletedAt = uPayCompletedAt;
    }

    public String getGoodscode() {
        return goodscode;
    }

    public void setGoodscode(String goodscode) {
        this.goodscode = goodscode;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getAdminUserCode() {
        return adminUserCode;
    }

    public void setAdminUserCode(String adminUserCode) {
        this.adminUserCode = adminUserCode;
    }

    public Boolean getRequestPreviousResult() {
        return requestPreviousResult;
    }

    public void setRequestPreviousResult(Boolean requestPreviousResult) {
        this.requestPreviousResult = requestPreviousResult;
    }
}
