/*
 * Keeps the state every priced part shares and reads and writes it in one place, so subclasses
 * only add their own fields. A subclass passes its type name to the first constructor, and Jackson
 * fills price and condition through setters. For parceling, the subclass calls super first in both
 * writeToParcel and its Parcel constructor, so the three shared fields always lead.
 */
package me.velmevex.library.entity.commerce;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import me.velmevex.library.entity.commerce.protocol.IPrice;
import me.velmevex.library.entity.commerce.util.Condition;
import me.velmevex.library.entity.commerce.util.Price;

/**
 * Base of the priced parts of an order (coupon, point, option, shipment fee): a type name fixed by
 * the subclass, a price and the condition it applies under.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public abstract class AbstractPrice implements IPrice, Parcelable {
    private String type;
    protected Price price;
    protected Condition condition;

    protected AbstractPrice(String type) {
        this.type = type;
    }

    @Override
    public String getType() {
        return type;
    }

    @Override
    public void setType(String type) {
        this.type = type;
    }

    public Price getPrice() {
        return price;
    }

    public void setPrice(Price price) {
        this.price = price;
    }

    public Condition getCondition() {
        return condition;
    }

    public void setCondition(Condition condition) {
        this.condition = condition;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** Subclasses write their own fields after these; the Parcel constructor reads in this order. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.type);
        // writeParcelable stores the class name before the object, so readParcelable can rebuild
        // the right Price or Condition type; a null is read back as null.
        dest.writeParcelable(this.price, 0);
        dest.writeParcelable(this.condition, 0);
    }

    protected AbstractPrice(Parcel in) {
        this.type = in.readString();
        this.price = in.readParcelable(Price.class.getClassLoader());
        this.condition = in.readParcelable(Condition.class.getClassLoader());
    }
}
