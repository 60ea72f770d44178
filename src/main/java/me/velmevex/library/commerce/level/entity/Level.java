/*
 * Holds one level record: its type, maintain period, point rate, coupons, purchase and behavior
 * progress against goals, and the next level. Jackson builds it through the no-arg constructor and
 * the setters, and writes it through the getters, leaving null fields out. Android carries it
 * across components as a Parcelable. writeToParcel lays the fields out in one fixed order, and the
 * Parcel constructor, reached through CREATOR, reads them back in that same order.
 */
package me.velmevex.library.commerce.level.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.ArrayList;
import java.util.List;

import me.velmevex.library.entity.commerce.Coupon;
import me.velmevex.library.entity.commerce.util.Period;
import me.velmevex.library.entity.commerce.util.Price;

/**
 * With NON_NULL, Jackson leaves any field that is still null out of the JSON it writes, so a
 * partly filled Level serializes only its set values.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Level implements Parcelable {
    private String levelType;
    private Period levelMaintainPeriod;
    private Float savingPointRate;
    private List<Coupon> availableCoupons;
    private Integer levelReadjustmentDday;
    private Price purchaseSumPrice;
    private Price goalPurchaseSumPrice;
    private Integer purchaseSumCount;
    private Integer goalPurchaseSumCount;
    private Integer achievementRate;
    private String nextLevelType;
    private String nextLevelDesc;
    private Integer behaviorPoint;
    private Integer goalBehaviorPoint;
    private Boolean isDownloadAllCoupons;
    private Integer rateOfSingleCartCoupon;
    private Integer numOfShipmentCoupon;
    private Integer numOfSingleCartCoupon;

    /**
     * The public no-arg constructor lets Jackson create an empty instance and then fill it through
     * the setters.
     */
    public Level() {
        super();
    }

    public String getLevelType() {
        return levelType;
    }

    public void setLevelType(String levelType) {
        this.levelType = levelType;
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

    public Integer getLevelReadjustmentDday() {
        return levelReadjustmentDday;
    }

    public void setLevelReadjustmentDday(Integer levelReadjustmentDday) {
        this.levelReadjustmentDday = levelReadjustmentDday;
    }

    public Price getPurchaseSumPrice() {
        return purchaseSumPrice;
    }

    public void setPurchaseSumPrice(Price purchaseSumPrice) {
        this.purchaseSumPrice = purchaseSumPrice;
    }

    public Price getGoalPurchaseSumPrice() {
        return goalPurchaseSumPrice;
    }

    public void setGoalPurchaseSumPrice(Price goalPurchaseSumPrice) {
        this.goalPurchaseSumPrice = goalPurchaseSumPrice;
    }

    public Integer getPurchaseSumCount() {
        return purchaseSumCount;
    }

    public void setPurchaseSumCount(Integer purchaseSumCount) {
        this.purchaseSumCount = purchaseSumCount;
    }

    public Integer getGoalPurchaseSumCount() {
        return goalPurchaseSumCount;
    }

    public void setGoalPurchaseSumCount(Integer goalPurchaseSumCount) {
        this.goalPurchaseSumCount = goalPurchaseSumCount;
    }

    public Integer getAchievementRate() {
        return achievementRate;
    }

    public void setAchievementRate(Integer achievementRate) {
        this.achievementRate = achievementRate;
    }

    public String getNextLevelType() {
        return nextLevelType;
    }

    public void setNextLevelType(String nextLevelType) {
        this.nextLevelType = nextLevelType;
    }

    public String getNextLevelDesc() {
        return nextLevelDesc;
    }

    public void setNextLevelDesc(String nextLevelDesc) {
        this.nextLevelDesc = nextLevelDesc;
    }

    public Integer getBehaviorPoint() {
        return behaviorPoint;
    }

    public void setBehaviorPoint(Integer behaviorPoint) {
        this.behaviorPoint = behaviorPoint;
    }

    public Integer getGoalBehaviorPoint() {
        return goalBehaviorPoint;
    }

    public void setGoalBehaviorPoint(Integer goalBehaviorPoint) {
        this.goalBehaviorPoint = goalBehaviorPoint;
    }

    public Boolean getIsDownloadAllCoupons() {
        return isDownloadAllCoupons;
    }

    public void setIsDownloadAllCoupons(Boolean isDownloadableAllCoupon) {
        this.isDownloadAllCoupons = isDownloadableAllCoupon;
    }

    public Integer getRateOfSingleCartCoupon() {
        return rateOfSingleCartCoupon;
    }

    public void setRateOfSingleCartCoupon(Integer rateOfSingleCartCoupon) {
        this.rateOfSingleCartCoupon = rateOfSingleCartCoupon;
    }

    public Integer getNumOfShipmentCoupon() {
        return numOfShipmentCoupon;
    }

    public void setNumOfShipmentCoupon(Integer numOfShipmentCoupon) {
        this.numOfShipmentCoupon = numOfShipmentCoupon;
    }

    public Integer getNumOfSingleCartCoupon() {
        return numOfSingleCartCoupon;
    }

    public void setNumOfSingleCartCoupon(Integer numOfSingleCartCoupon) {
        this.numOfSingleCartCoupon = numOfSingleCartCoupon;
    }


    // Parcelable implementation

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcel holds no file descriptors.
        return 0;
    }

    /**
     * The write order here is a contract with Level(Parcel). Adding, removing or reordering a line
     * on one side without the other makes every later read take the wrong bytes.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(levelType);
        // Nested Parcelables get flags 0 rather than the incoming flags. writeParcelable records a
        // null object as a null marker, so a null period or price survives the round trip.
        dest.writeParcelable(levelMaintainPeriod, 0);
        // A primitive slot cannot hold null, so a null boxed number is written as 0. For example,
        // a null savingPointRate comes back as 0.0f, and a null achievementRate comes back as 0,
        // not null.
        dest.writeFloat(savingPointRate != null ? savingPointRate : 0);
        // A null list is written as a length of -1. The reader then adds nothing, so a null
        // availableCoupons comes back as an empty list.
        dest.writeList(availableCoupons);
        dest.writeInt(levelReadjustmentDday != null ? levelReadjustmentDday : 0);
        dest.writeParcelable(purchaseSumPrice, 0);
        dest.writeParcelable(goalPurchaseSumPrice, 0);
        dest.writeInt(purchaseSumCount != null ? purchaseSumCount : 0);
        dest.writeInt(goalPurchaseSumCount != null ? goalPurchaseSumCount : 0);
        dest.writeInt(achievementRate != null ? achievementRate : 0);
        dest.writeString(nextLevelType);
        dest.writeString(nextLevelDesc);
        dest.writeInt(behaviorPoint != null ? behaviorPoint : 0);
        dest.writeInt(goalBehaviorPoint != null ? goalBehaviorPoint : 0);
        // writeValue tags the value with its type, so a null Boolean stays null after the round
        // trip, unlike the int and float fields.
        dest.writeValue(isDownloadAllCoupons);
        dest.writeInt(rateOfSingleCartCoupon != null ? rateOfSingleCartCoupon : 0);
        dest.writeInt(numOfShipmentCoupon != null ? numOfShipmentCoupon : 0);
        dest.writeInt(numOfSingleCartCoupon != null ? numOfSingleCartCoupon : 0);
    }

    /**
     * Reads each field in exactly the order writeToParcel wrote it. Each class loader tells Parcel
     * which class to rebuild a nested object as.
     */
    protected Level(Parcel in) {
        this.levelType = in.readString();
        this.levelMaintainPeriod = in.readParcelable(Period.class.getClassLoader());
        this.savingPointRate = in.readFloat();
        // readList appends into a list it is given, so an empty list must exist before the call.
        this.availableCoupons = new ArrayList<>();
        in.readList(this.availableCoupons, Coupon.class.getClassLoader());
        this.levelReadjustmentDday = in.readInt();
        this.purchaseSumPrice = in.readParcelable(Price.class.getClassLoader());
        this.goalPurchaseSumPrice = in.readParcelable(Price.class.getClassLoader());
        this.purchaseSumCount = in.readInt();
        this.goalPurchaseSumCount = in.readInt();
        this.achievementRate = in.readInt();
        this.nextLevelType = in.readString();
        this.nextLevelDesc = in.readString();
        this.behaviorPoint = in.readInt();
        this.goalBehaviorPoint = in.readInt();
        // readValue returns Object, so the cast restores the Boolean. A null written at 216 is
        // read back as null.
        this.isDownloadAllCoupons = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.rateOfSingleCartCoupon = in.readInt();
        this.numOfShipmentCoupon = in.readInt();
        this.numOfSingleCartCoupon = in.readInt();
    }

    /**
     * Android looks up this static CREATOR by name to rebuild a Level from a parcel and to
     * allocate typed arrays of it.
     */
    public static final Creator<Level> CREATOR = new Creator<Level>() {
        @Override
        public Level createFromParcel(Parcel source) {
            return new Level(source);
        }

        @Override
        public Level[] newArray(int size) {
            return new Level[size];
        }
    };
}
