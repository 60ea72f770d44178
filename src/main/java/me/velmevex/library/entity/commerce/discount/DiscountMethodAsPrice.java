/*
 * Stores a fixed Price and returns it as the discounted price whatever price is passed in, and
 * returns a zero Price when none is stored. Option prices always get a zero discount.
 */
package me.velmevex.library.entity.commerce.discount;

import android.os.Parcel;
import android.os.Parcelable;

import me.velmevex.library.entity.commerce.discount.protocol.IDiscountMethod;
import me.velmevex.library.entity.commerce.util.Price;

public class DiscountMethodAsPrice implements IDiscountMethod {

    private Price discountPrice;
    private String type = DiscountMethodAsPrice.class.getSimpleName();

    public Price getDiscountPrice() {
        return discountPrice;
    }

    public void setDiscountPrice(Price discountPrice) {
        this.discountPrice = discountPrice;
    }

    @Override
    public Price calDiscountedPrice(Price price) {
        if (this.getDiscountPrice() == null) {
            return new Price(Integer.valueOf(0));
        } else {
            // Returns the stored instance itself, not a new Price, and never reads the input
            // price.
            return getDiscountPrice();
        }
    }

    @Override
    public Price calDiscountedOptionPrice(Price price) {
        // Always returns a new zero Price, ignoring both the input and the stored discountPrice.
        return new Price(Integer.valueOf(0));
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
        // Writes the nested Price and then the type, and the Parcel constructor reads them in that
        // order. A null discountPrice is written and read back as null.
        parcel.writeParcelable(this.discountPrice, 0);
        parcel.writeString(this.type);
    }

    public DiscountMethodAsPrice() {
    }

    protected DiscountMethodAsPrice(Parcel in) {
        this.discountPrice = in.readParcelable(Price.class.getClassLoader());
        this.type = in.readString();
    }

    public static final Parcelable.Creator<DiscountMethodAsPrice> CREATOR = new Parcelable.Creator<DiscountMethodAsPrice>() {
        @Override
        public DiscountMethodAsPrice createFromParcel(Parcel source) {
            return new DiscountMethodAsPrice(source);
        }

        @Override
        public DiscountMethodAsPrice[] newArray(int size) {
            return new DiscountMethodAsPrice[size];
        }
    };
}
