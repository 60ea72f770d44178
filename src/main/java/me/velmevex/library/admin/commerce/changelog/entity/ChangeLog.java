/*
 * Holds one change-log record as returned by ChangeLogsManager.list: the target uuid, who changed
 * it (uuid and name), two price snapshots, two coupon snapshots, a final Price and a Period. The
 * ChangeLogGoodsPrice and ChangeLogCoupon fields are independent slots, so a record may fill any
 * subset of them. With NON_NULL, empty slots are left out when the record is serialized. All state
 * is plain fields with getters and setters, so Jackson can read and write it as a bean.
 */
package me.velmevex.library.admin.commerce.changelog.entity;

import com.fasterxml.jackson.annotation.JsonInclude;

import me.velmevex.library.entity.commerce.util.Period;
import me.velmevex.library.entity.commerce.util.Price;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class ChangeLog {
    private String targetUuid;
    private String changedByUuid;
    /**
     * The JSON key follows the accessor name getNomalPurchaseLog, so renaming the field or its
     * accessors changes the wire format.
     */
    private ChangeLogGoodsPrice nomalPurchaseLog;
    private ChangeLogGoodsPrice salePurchaseLog;
    /**
     * productCouponLog and additionalProductCouponLog share the ChangeLogCoupon shape and are told
     * apart only by which field holds them.
     */
    private ChangeLogCoupon productCouponLog;
    private ChangeLogCoupon additionalProductCouponLog;
    private String changedByName;
    private Price finalPrice;
    private Period period;

    public Period getPeriod() {
        return period;
    }

    public void setPeriod(Period period) {
        this.period = period;
    }

    public String getChangedByUuid() {
        return changedByUuid;
    }

    public void setChangedByUuid(String changedByUuid) {
        this.changedByUuid = changedByUuid;
    }

    public String getTargetUuid() {
        return targetUuid;
    }

    public void setTargetUuid(String targetUuid) {
        this.targetUuid = targetUuid;
    }

    public ChangeLogGoodsPrice getNomalPurchaseLog() {
        return nomalPurchaseLog;
    }

    public void setNomalPurchaseLog(ChangeLogGoodsPrice nomalPurchaseLog) {
        this.nomalPurchaseLog = nomalPurchaseLog;
    }

    public ChangeLogGoodsPrice getSalePurchaseLog() {
        return salePurchaseLog;
    }

    public void setSalePurchaseLog(ChangeLogGoodsPrice salePurchaseLog) {
        this.salePurchaseLog = salePurchaseLog;
    }

    public ChangeLogCoupon getProductCouponLog() {
        return productCouponLog;
    }

    public void setProductCouponLog(ChangeLogCoupon productCouponLog) {
        this.productCouponLog = productCouponLog;
    }

    public ChangeLogCoupon getAdditionalProductCouponLog() {
        return additionalProductCouponLog;
    }

    public void setAdditionalProductCouponLog(ChangeLogCoupon additionalProductCouponLog) {
        this.additionalProductCouponLog = additionalProductCouponLog;
    }

    public String getChangedByName() {
        return changedByName;
    }

    public void setChangedByName(String changedByName) {
        this.changedByName = changedByName;
    }

    public Price getFinalPrice() {
        return finalPrice;
    }

    public void setFinalPrice(Price finalPrice) {
        this.finalPrice = finalPrice;
    }
}
