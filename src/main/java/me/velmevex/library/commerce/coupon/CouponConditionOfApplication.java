/*
 * Pairs a coupon application kind (codes, brand, category, company or all) with a list of strings.
 * Either field is left out of JSON while it is null.
 */
package me.velmevex.library.commerce.coupon;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.List;

import me.velmevex.library.commerce.coupon.type.CouponConditionOfApplicationType;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class CouponConditionOfApplication {
    private List<String> couponConditionOfApplicationList;
    private CouponConditionOfApplicationType couponConditionOfApplicationType;

    public CouponConditionOfApplicationType getCouponConditionOfApplicationType() {
        return couponConditionOfApplicationType;
    }

    public void setCouponConditionOfApplicationType(CouponConditionOfApplicationType couponConditionOfApplicationType) {
        this.couponConditionOfApplicationType = couponConditionOfApplicationType;
    }

    public List<String> getCouponConditionOfApplicationList() {
        return couponConditionOfApplicationList;
    }

    public void setCouponConditionOfApplicationList(List<String> couponConditionOfApplicationList) {
        this.couponConditionOfApplicationList = couponConditionOfApplicationList;
    }
}
