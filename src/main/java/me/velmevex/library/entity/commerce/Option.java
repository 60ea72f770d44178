/*
 * Models one purchasable option of a goods item: its stock limits, sold-out and exposure flags,
 * and the per-order purchase, cancel, return and exchange counts. Price storage and the price and
 * condition fields come from AbstractPrice. The cal methods derive quantities from the nullable
 * counters by treating null as 0. getRequestForm trims an option down to what an order request
 * needs, and sum merges counts from another option with the same uuid. writeToParcel and the
 * Parcel constructor must read and write the fields in the same order, after the superclass part.
 */
package me.velmevex.library.entity.commerce;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnore;

import me.velmevex.library.entity.commerce.protocol.IRequestForm;
import me.velmevex.library.entity.commerce.util.Price;

public class Option extends AbstractPrice implements IRequestForm<Option> {
    /**
     * number, uuid and name identify the option; uuid is the key that sum compares before merging.
     */
    private Integer number;
    private String uuid;
    private String name;

    /**
     * Counters are nullable Integers. Every calculation below reads null as 0, and writeToParcel
     * writes null as 0, so after a Parcel round trip a null count comes back as 0.
     */
    private Integer maxCount;
    private Integer currentCount;
    /**
     * The Boolean flags are tri-state. calQuantity treats null like false for isExposed and like
     * not sold out for isSoldout. writeValue and readValue carry null through parceling unchanged.
     */
    private Boolean isSoldout;
    private Integer purchaseCount;
    private Integer cancelCount;
    private Integer returnCount;
    private Integer exchangeCount;

    private Boolean isExposed;

    /**
     * Passes the simple class name "Option" to the AbstractPrice constructor.
     */
    public Option() {
        super(Option.class.getSimpleName());
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Option withName(String name) {
        this.name = name;
        return this;
    }

    @Override
    public Price getPrice() {
        return price;
    }

    @Override
    public void setPrice(Price price) {
        this.price = price;
    }

    @JsonIgnore
    public Option withPrice(Price price) {
        this.price = price;
        return this;
    }

    public Integer getMaxCount() {
        return maxCount;
    }

    public void setMaxCount(Integer maxCount) {
        this.maxCount = maxCount;
    }

    @JsonIgnore
    public Option withMaxCount(Integer maxCount) {
        this.maxCount = maxCount;
        return this;
    }

    public Integer getCurrentCount() {
        return currentCount;
    }

    public void setCurrentCount(Integer currentCount) {
        this.currentCount = currentCount;
    }

    @JsonIgnore
    public Option withCurrentCount(Integer currentCount) {
        this.currentCount = currentCount;
        return this;
    }

    public Integer getPurchaseCount() {
        return purchaseCount;
    }

    public void setPurchaseCount(Integer purchaseCount) {
        this.purchaseCount = purchaseCount;
    }

    @JsonIgnore
    public Option withPurchaseCount(Integer purchaseCount) {
        this.purchaseCount = purchaseCount;
        return this;
    }

    public Integer getCancelCount() {
        return cancelCount;
    }

    public void setCancelCount(Integer cancelCount) {
        this.cancelCount = cancelCount;
    }

    @JsonIgnore
    public Option withCancelCount(Integer cancelCount) {
        this.cancelCount = cancelCount;
        return this;
    }

    public Integer getReturnCount() {
        return returnCount;
    }

    public void setReturnCount(Integer returnCount) {
        this.returnCount = returnCount;
    }

    @JsonIgnore
    public Option withReturnCount(Integer returnCount) {
        this.returnCount = returnCount;
        return this;
    }

    public Boolean getIsSoldout() {
        return isSoldout;
    }

    public void setIsSoldout(Boolean isSoldout) {
        this.isSoldout = isSoldout;
    }

    @JsonIgnore
    public Option withIsSoldout(Boolean isSoldout) {
        this.isSoldout = isSoldout;
        return this;
    }

    public Boolean getIsExposed() {
        return isExposed;
    }

    public void setIsExposed(Boolean isExposed) {
        this.isExposed = isExposed;
    }

    @JsonIgnore
    public Option withIsExposed(Boolean isExposed) {
        this.isExposed = isExposed;
        return this;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    @JsonIgnore
    public Option withUuid(String uuid) {
        this.uuid = uuid;
        return this;
    }

    public Integer getNumber() {
        return number;
    }

    public void setNumber(Integer number) {
        this.number = number;
    }

    @JsonIgnore
    public Option withNumber(Integer number) {
        this.number = number;
        return this;
    }

    public Integer getExchangeCount() {
        return exchangeCount;
    }

    public void setExchangeCount(Integer exchangeCount) {
        this.exchangeCount = exchangeCount;
    }

    @JsonIgnore
    public Option withExchangeCount(Integer exchangeCount) {
        this.exchangeCount = exchangeCount;
        return this;
    }

    @JsonIgnore
    public int calCancelCount() {
        return (cancelCount != null ? cancelCount : 0) + (returnCount != null ? returnCount : 0);
    }

    @JsonIgnore
    public int calPurchaseCount() {
        return (purchaseCount != null ? purchaseCount : 0) - (exchangeCount != null ? exchangeCount : 0) - calCancelCount();
    }

    @Override
    public Option getRequestForm() {
        if (purchaseCount != null && purchaseCount > 0 || cancelCount != null && cancelCount > 0 || returnCount != null && returnCount > 0 || exchangeCount != null && exchangeCount > 0) {
            Option option = new Option();
            option.setUuid(getUuid());
            option.setPurchaseCount(getPurchaseCount());
            option.setCancelCount(getCancelCount());
            option.setReturnCount(getReturnCount());
            option.setExchangeCount(getExchangeCount());
            option.setName(getName());
            option.setPrice(getPrice());
            return option;
        }
        return null;
    }

    @JsonIgnore
    public void sum(Option option) {
        if (getUuid().equals(option.getUuid())) {
            setPurchaseCount((getPurchaseCount() == null ? 0 : getPurchaseCount()) + (option.getPurchaseCount() == null ? 0 : option.getPurchaseCount()));
            setCancelCount((getCancelCount() == null ? 0 : getCancelCount()) + (option.getCancelCount() == null ? 0 : option.getCancelCount()));
            setReturnCount((getReturnCount() == null ? 0 : getReturnCount()) + (option.getReturnCount() == null ? 0 : option.getReturnCount()));
            setExchangeCount((getExchangeCount() == null ? 0 : getExchangeCount()) + (option.getExchangeCount() == null ? 0 : option.getExchangeCount()));
        }
    }

    @Override
    public Price calPrice() {
        return null;
    }

    @JsonIgnore
    public int calQuantity() {
        if (Boolean.TRUE.equals(isExposed) && !Boolean.TRUE.equals(isSoldout)) {
            return (maxCount == null ? 0 : maxCount) - (currentCount == null ? 0 : currentCount);
        } else {
            return 0;
        }
    }

    @Override
    public void removeUnnecessaryData() {
        return;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(number == null ? 0 : number);
        dest.writeString(uuid);
        dest.writeString(name);
        dest.writeInt(maxCount == null ? 0 : maxCount);
        dest.writeInt(currentCount == null ? 0 : currentCount);
        dest.writeValue(isSoldout);
        dest.writeInt(purchaseCount == null ? 0 : purchaseCount);
        dest.writeInt(cancelCount == null ? 0 : cancelCount);
        dest.writeInt(returnCount == null ? 0 : returnCount);
        dest.writeInt(exchangeCount == null ? 0 : exchangeCount);
        dest.writeValue(isExposed);
    }

    /**
     * Mirrors writeToParcel field by field. The int parameter is ignored, and the CREATOR passes
     * -1 to it.
     */
    protected Option(Parcel in, int unused) {
        super(in);
        this.number = in.readInt();
        this.uuid = in.readString();
        this.name = in.readString();
        this.maxCount = in.readInt();
        this.currentCount = in.readInt();
        this.isSoldout = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.purchaseCount = in.readInt();
        this.cancelCount = in.readInt();
        this.returnCount = in.readInt();
        this.exchangeCount = in.readInt();
        this.isExposed = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    /**
     * The Android Parcelable factory that rebuilds options through the Parcel constructor.
     */
    public static final Parcelable.Creator<Option> CREATOR = new Parcelable.Creator<Option>() {
        @Override
        public Option createFromParcel(Parcel source) {
            return new Option(source, -1);
        }

        @Override
        public Option[] newArray(int size) {
            return new Option[size];
        }
    };
}
