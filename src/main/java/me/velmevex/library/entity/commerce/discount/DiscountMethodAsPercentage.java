/*
 * Derives a discounted price by applying a percentage rate to the given price, leaving the
 * arithmetic to Price.getPercentage, and yields a zero Price when no rate is set. The type string
 * defaults to the simple class name, which matches the subtype name that IDiscountMethod registers
 * for Jackson.
 */
package me.velmevex.library.entity.commerce.discount;

import android.os.Parcel;
import android.os.Parcelable;

import me.velmevex.library.entity.commerce.discount.protocol.IDiscountMethod;
import me.velmevex.library.entity.commerce.util.Price;

public class DiscountMethodAsPercentage implements IDiscountMethod {

    private Integer rateOfSale;
    private String type = DiscountMethodAsPercentage.class.getSimpleName();

    public Integer getRateOfSale() {
        return rateOfSale;
    }

    public void setRateOfSale(Integer rateOfSale) {
        this.rateOfSale = rateOfSale;
    }

    @Override
    public Price calDiscountedPrice(Price price) {
        // A null rate yields a new zero Price without calling getPercentage, so in that case the
        // input price is never read and may be null.
        if (this.getRateOfSale() == null) {
            return new Price(Integer.valueOf(0));
        } else {
            return price.getPercentage(this.getRateOfSale());
        }
    }

    @Override
    public Price calDiscountedOptionPrice(Price price) {
        // Option prices are discounted by the same rate as the base price.
        return calDiscountedPrice(price);
    }

    @Override
    public String getType() {
        return this.type;
    }

    @Override
    public void setType(String type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // A null rate is written as 0, so after a Parcel round trip the rate reads back as 0
        // rather than null.
        parcel.writeInt(this.rateOfSale == null ? 0 : this.rateOfSale);
        parcel.writeString(this.type);
    }

    public DiscountMethodAsPercentage() {
    }

    protected DiscountMethodAsPercentage(Parcel in) {
        this.rateOfSale = in.readInt();
        this.type = in.readString();
    }

    public static final Parcelable.Creator<DiscountMethodAsPercentage> CREATOR = new Parcelable.Creator<DiscountMethodAsPercentage>() {
        @Override
        public DiscountMethodAsPercentage createFromParcel(Parcel source) {
            return new DiscountMethodAsPercentage(source);
        }

        @Override
        public DiscountMethodAsPercentage[] newArray(int size) {
            return new DiscountMethodAsPercentage[size];
        }
    };
}
