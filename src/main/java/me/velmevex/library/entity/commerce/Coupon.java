/*
 * Describes a coupon that acts both as a price holder (it extends AbstractPrice) and as a discount
 * (IDiscount). It is serialized two ways: to JSON through Jackson, where a "type" property selects
 * Coupon or OffLineCoupon, and to an Android Parcel in a fixed field order. The with* methods set
 * a field and return the same instance, so calls can be chained, as getRequestForm does to build a
 * copy. The price and condition it reads and writes are inherited fields. removeUnnecessaryData
 * and the Parcel code each cover only part of the fields, so they must be kept in step with the
 * field list.
 */
package me.velmevex.library.entity.commerce;

import android.os.Parcel;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import me.velmevex.library.commerce.coupon.CouponConditionOfApplication;
import me.velmevex.library.entity.commerce.discount.protocol.IDiscountMethod;
import me.velmevex.library.entity.commerce.protocol.IDiscount;
import me.velmevex.library.entity.commerce.protocol.IPrice;
import me.velmevex.library.entity.commerce.type.CouponStatus;
import me.velmevex.library.entity.commerce.type.CouponType;
import me.velmevex.library.entity.commerce.util.Condition;
import me.velmevex.library.entity.commerce.util.Period;
import me.velmevex.library.entity.commerce.util.Price;

/**
 * When reading JSON, unknown properties are skipped, and the "type" property's value ("Coupon" or
 * "OffLineCoupon") decides which class is built. When writing, null fields are left out, so
 * anything cleared to null disappears from the output.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonTypeInfo(include = JsonTypeInfo.As.PROPERTY, use = JsonTypeInfo.Id.NAME, property = "type")
@JsonSubTypes({
    @JsonSubTypes.Type(value = Coupon.class, name = "Coupon"),
    @JsonSubTypes.Type(value = OffLineCoupon.class, name = "OffLineCoupon")
})
public class Coupon extends AbstractPrice implements IDiscount {


    private CouponType couponType;
    private String issuedId;
    private Period period;
    private CouponStatus couponStatus;
    private String couponUuid;
    private IDiscountMethod discountMethod;
    // These three fields are not written to the Parcel, so they come back null after unparceling.
    // removeUnnecessaryData also clears them.
    private Integer rateOfDistribution;
    private Integer rateOfMarginLimit;

    private CouponConditionOfApplication couponConditionOfApplication;

    private String title;

    // Lets a subclass pass its own name to AbstractPrice; OffLineCoupon passes "OffLineCoupon",
    // while the public constructor below passes "Coupon".
    protected Coupon(String name) {
        super(name);
    }

    public Coupon() {
        super(Coupon.class.getSimpleName());
    }

    // Asks the target for its price; if that price is null, it returns an empty Price at once.
    // Otherwise it runs the inherited condition's compare against that price and still returns a
    // new, empty Price, so the result never depends on the target's amount.
    @Override
    @JsonIgnore
    public Price calDiscount(IPrice target) {
        Price price = target.calPrice();
        if (price == null)
            return new Price();

        // condition is the inherited field set through withCondition; a coupon built without one
        // reaches this call with whatever AbstractPrice holds.
        condition.compare(price);

        return new Price();
    }

    // Returns the stored inherited price unchanged; no discount method or rate is applied here.
    @Override
    @JsonIgnore
    public Price calPrice() {
        return price;
    }

    @JsonIgnore
    public Coupon withCondition(Condition condition) {
        this.condition = condition;
        return this;
    }

    @JsonIgnore
    public Coupon withPrice(Price price) {
        this.price = price;
        return this;
    }

    public CouponType getCouponType() {
        return couponType;
    }

    public void setCouponType(CouponType couponType) {
        this.couponType = couponType;
    }

    @JsonIgnore
    public Coupon withCouponType(CouponType couponType) {
        this.couponType = couponType;
        return this;
    }

    public String getIssuedId() {
        return issuedId;
    }

    public void setIssuedId(String issuedId) {
        this.issuedId = issuedId;
    }

    @JsonIgnore
    public Coupon withIssuedId(String issuedId) {
        this.issuedId = issuedId;
        return this;
    }

    public Period getPeriod() {
        return period;
    }

    public void setPeriod(Period period) {
        this.period = period;
    }

    @JsonIgnore
    public Coupon withPeriod(Period period) {
        this.period = period;
        return this;
    }

    public CouponStatus getCouponStatus() {
        return couponStatus;
    }

    public void setCouponStatus(CouponStatus couponStatus) {
        this.couponStatus = couponStatus;
    }

    @JsonIgnore
    public Coupon withCouponStatus(CouponStatus couponStatus) {
        this.couponStatus = couponStatus;
        return this;
    }

    public String getCouponUuid() {
        return couponUuid;
    }

    public IDiscountMethod getDiscountMethod() {
        return discountMethod;
    }

    public void setDiscountMethod(IDiscountMethod discountMethod) {
        this.discountMethod = discountMethod;
    }

    @JsonIgnore
    public Coupon withDiscountMethod(IDiscountMethod discountMethod) {
        this.discountMethod = discountMethod;
        return this;
    }

    public void setCouponUuid(String couponUuid) {
        this.couponUuid = couponUuid;
    }

    @JsonIgnore
    public Coupon withCouponUuid(String couponUuid) {
        this.couponUuid = couponUuid;
        return this;
    }

    public Integer getRateOfDistribution() {
        return rateOfDistribution;
    }

    public void setRateOfDistribution(Integer rateOfDistribution) {
        this.rateOfDistribution = rateOfDistribution;
    }

    @JsonIgnore
    public Coupon withRateOfDistribution(Integer rateOfDistribution) {
        this.rateOfDistribution = rateOfDistribution;
        return this;
    }

    public Integer getRateOfMarginLimit() {
        return rateOfMarginLimit;
    }

    public void setRateOfMarginLimit(Integer rateOfMarginLimit) {
        this.rateOfMarginLimit = rateOfMarginLimit;
    }

    @JsonIgnore
    public Coupon withRateOfMarginLimit(Integer rateOfMarginLimit) {
        this.rateOfMarginLimit = rateOfMarginLimit;
        return this;
    }

    public CouponConditionOfApplication getCouponConditionOfApplication() {
        return couponConditionOfApplication;
    }

    public void setCouponConditionOfApplication(CouponConditionOfApplication couponConditionOfApplication) {
        this.couponConditionOfApplication = couponConditionOfApplication;
    }

    @JsonIgnore
    public Coupon withCouponConditionOfApplication(CouponConditionOfApplication couponConditionOfApplication) {
        this.couponConditionOfApplication = couponConditionOfApplication;
        return this;
    }

    // Builds a fresh Coupon that carries the same references for every field, except price, which
    // is replaced by its own request form when it is non-null. The result is always a plain
    // Coupon, so calling this on an OffLineCoupon drops its barcode, image and description fields.
    @Override
    public IDiscount getRequestForm() {
        return new Coupon()
                .withCouponConditionOfApplication(this.getCouponConditionOfApplication())
                .withDiscountMethod(this.getDiscountMethod())
                .withIssuedId(this.getIssuedId())
                .withCouponType(this.getCouponType())
                .withCouponStatus(this.getCouponStatus())
                .withPeriod(this.getPeriod())
                .withCouponUuid(this.getCouponUuid())
                .withCondition(this.getCondition())
                .withPrice(this.getPrice() != null ? this.getPrice().getRequestForm() : this.getPrice())
                .withRateOfDistribution(this.getRateOfDistribution())
                .withRateOfMarginLimit(this.getRateOfMarginLimit())
                .withTitle(this.getTitle());
    }

    // Clears the three fields that are not needed downstream; because of NON_NULL they are then
    // left out of the JSON entirely.
    @Override
    public void removeUnnecessaryData() {
        this.setRateOfDistribution(null);
        this.setRateOfMarginLimit(null);
        this.setCouponConditionOfApplication(null);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Coupon withTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * *****************************************************************************************
     * Parcelable 작업
     * *****************************************************************************************
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parent's data is written first, then these seven fields in this exact order. The
        // Parcel constructor below reads them back in the same sequence, so any change here must
        // be made there too.
        super.writeToParcel(dest, flags);
        dest.writeString(this.issuedId);
        dest.writeParcelable(this.couponType, 0);
        dest.writeParcelable(this.couponStatus, 0);
        dest.writeParcelable(this.period, 0);
        dest.writeString(this.couponUuid);
        dest.writeParcelable(this.discountMethod, 0);
        dest.writeString(this.title);
    }

    // Reads fields in the same order writeToParcel writes them; a mismatch would put values into
    // the wrong fields or fail to read.
    protected Coupon(Parcel in) {
        super(in);
        this.issuedId = in.readString();
        this.couponType = in.readParcelable(CouponType.class.getClassLoader());
        this.couponStatus = in.readParcelable(CouponStatus.class.getClassLoader());
        this.period = in.readParcelable(Period.class.getClassLoader());
        this.couponUuid = in.readString();
        this.discountMethod = in.readParcelable(IDiscountMethod.class.getClassLoader());
        this.title = in.readString();
    }

    // Android finds this static CREATOR field to rebuild a Coupon from a Parcel through the
    // protected Parcel constructor. Each subclass declares its own so unparceling yields the right
    // class.
    public static final Creator<Coupon> CREATOR = new Creator<Coupon>() {
        @Override
        public Coupon createFromParcel(Parcel source) {
            return new Coupon(source);
        }

        @Override
        public Coupon[] newArray(int size) {
            return new Coupon[size];
        }
    };
}
