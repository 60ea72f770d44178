/*
 * Carries the fields sent to create or post a level, as a plain Jackson bean with a no-arg
 * constructor and getter/setter pairs. Besides level settings and goals shared with Level, it
 * holds an icon UUID and two description URLs. It has none of Level's current-progress fields and
 * does not implement Parcelable. Each setter stores the reference it receives as-is, so a caller's
 * list stays shared with this request.
 */
package me.velmevex.library.commerce.level.entity.request;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.List;

import me.velmevex.library.entity.commerce.Coupon;
import me.velmevex.library.entity.commerce.util.Period;
import me.velmevex.library.entity.commerce.util.Price;

/**
 * With NON_NULL, setters the caller never calls leave their fields null, and Jackson omits those
 * fields from the serialized body.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class RequestPostLevel {
    private String levelType;
    private String iconUuid;
    private String benefitDescUrl;
    private Period levelMaintainPeriod;
    private Float savingPointRate;
    private List<Coupon> availableCoupons;
    private Price goalPurchaseSumPrice;
    private Integer goalPurchaseSumCount;
    private String nextLevelType;
    private String behaviorDescUrl;
    private Integer goalBehaviorPoint;

    /**
     * Jackson needs this public no-arg constructor to instantiate the bean before it applies any
     * setters.
     */
    public RequestPostLevel() {
        super();
    }

    public String getLevelType() {
        return levelType;
    }

    public void setLevelType(String levelType) {
        this.levelType = levelType;
    }

    public String getIconUuid() {
        return iconUuid;
    }

    public void setIconUuid(String iconUuid) {
        this.iconUuid = iconUuid;
    }

    public String getBenefitDescUrl() {
        return benefitDescUrl;
    }

    public void setBenefitDescUrl(String benefitDescUrl) {
        this.benefitDescUrl = benefitDescUrl;
    }

    public Period getLevelMaintainPeriod() {
        return levelMaintainPeriod;
    }

    public void setLevelMaintainPeriod(Period levelMaintainPeriod) {
        this.levelMaintainPeriod = levelMaintainPeriod;
    }

    public Float getSavingPointRate() {
        return savingPointRate;
    }

    public void setSavingPointRate(Float savingPointRate) {
        this.savingPointRate = savingPointRate;
    }

    public List<Coupon> getAvailableCoupons() {
        return availableCoupons;
    }

    public void setAvailableCoupons(List<Coupon> availableCoupons) {
        this.availableCoupons = availableCoupons;
    }

    public Price getGoalPurchaseSumPrice() {
        return goalPurchaseSumPrice;
    }

    public void setGoalPurchaseSumPrice(Price goalPurchaseSumPrice) {
        this.goalPurchaseSumPrice = goalPurchaseSumPrice;
    }

    public Integer getGoalPurchaseSumCount() {
        return goalPurchaseSumCount;
    }

    public void setGoalPurchaseSumCount(Integer goalPurchaseSumCount) {
        this.goalPurchaseSumCount = goalPurchaseSumCount;
    }

    public String getNextLevelType() {
        return nextLevelType;
    }

    public void setNextLevelType(String nextLevelType) {
        this.nextLevelType = nextLevelType;
    }

    public String getBehaviorDescUrl() {
        return behaviorDescUrl;
    }

    public void setBehaviorDescUrl(String behaviorDescUrl) {
        this.behaviorDescUrl = behaviorDescUrl;
    }

    public Integer getGoalBehaviorPoint() {
        return goalBehaviorPoint;
    }

    public void setGoalBehaviorPoint(Integer goalBehaviorPoint) {
        this.goalBehaviorPoint = goalBehaviorPoint;
    }

}
