/*
 * Snapshot of one coupon inside a ChangeLog: its uuid, CouponType, discount method and
 * rateOfDistribution. Like ChangeLogGoodsPrice, it implements the IChangeLog marker interface, and
 * its null fields are skipped in the JSON.
 */
package me.velmevex.library.admin.commerce.changelog.entity;

import com.fasterxml.jackson.annotation.JsonInclude;

import me.velmevex.library.admin.commerce.changelog.protocol.IChangeLog;
import me.velmevex.library.entity.commerce.discount.protocol.IDiscountMethod;
import me.velmevex.library.entity.commerce.type.CouponType;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class ChangeLogCoupon implements IChangeLog {
    private String couponUuid;
    private CouponType couponType;
    /**
     * Declared as the interface IDiscountMethod, so Jackson can deserialize this field only if it
     * is told which concrete class to create.
     */
    private IDiscountMethod discountMethod;
    /**
     * Kept as an Integer, so a missing rate stays null and is omitted, instead of being read as 0.
     */
    private Integer rateOfDistribution;

    public String getCouponUuid() {
        return couponUuid;
    }

    public void setCouponUuid(String couponUuid) {
        this.couponUuid = couponUuid;
    }

    public CouponType getCouponType() {
        return couponType;
    }

    public void setCouponType(CouponType couponType) {
        this.couponType = couponType;
    }

    public IDiscountMethod getDiscountMethod() {
        return discountMethod;
    }

    public void setDiscountMethod(IDiscountMethod discountMethod) {
        this.discountMethod = discountMethod;
    }

    public Integer getRateOfDistribution() {
        return rateOfDistribution;
    }

    public void setRateOfDistribution(Integer rateOfDistribution) {
        this.rateOfDistribution = rateOfDistribution;
    }
}
