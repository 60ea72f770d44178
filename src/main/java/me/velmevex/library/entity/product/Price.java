/*
 * Parcelable, JSON-bound price entry: an amount as a boxed Integer, a capacity kept as free text,
 * and a CapacityUnit enum. Unknown JSON fields are ignored and nulls omitted on write. Parceling
 * writes amount, capacity and unit in that order, and the Parcel constructor reads them back in
 * the same order.
 */
package me.velmevex.library.entity.product;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import me.velmevex.library.entity.type.CapacityUnit;

/**
 * One price of a product for one capacity, e.g. 12000 for 50 ml.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Price implements Parcelable {
    private Integer price;
    private String capacity;
    private CapacityUnit capacityUnit;

    public Price() {
    }

    public Integer getPrice() {
        return price;
    }

    public void setPrice(Integer price) {
        this.price = price;
    }

    public String getCapacity() {
        return capacity;
    }

    public void setCapacity(String capacity) {
        this.capacity = capacity;
    }

    public CapacityUnit getCapacityUnit() {
        return capacityUnit;
    }

    public void setCapacityUnit(CapacityUnit capacityUnit) {
        this.capacityUnit = capacityUnit;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(price);
        dest.writeString(capacity);
        // The enum travels as its constant name, with null kept as a null string, so an absent
        // unit survives the round trip.
        dest.writeString(capacityUnit != null ? capacityUnit.name() : null);
    }

    protected Price(Parcel in) {
        price = (Integer) in.readValue(Integer.class.getClassLoader());
        capacity = in.readString();
        String unit = in.readString();
        // valueOf throws IllegalArgumentException when the name matches no CapacityUnit constant,
        // so writer and reader need the same enum constants.
        capacityUnit = unit != null ? CapacityUnit.valueOf(unit) : null;
    }

    public static final Creator<Price> CREATOR = new Creator<Price>() {
        @Override
        public Price createFromParcel(Parcel in) {
            return new Price(in);
        }

        @Override
        public Price[] newArray(int size) {
            return new Price[size];
        }
    };
}
