/*
 * A price entry for shipping that stores its fee, plus optional remote-area and return prices and
 * the delivery it belongs to. It reuses the condition and price fields of AbstractPrice and
 * returns the stored price unchanged from calPrice. When parcelled, it writes its own three fields
 * after whatever the parent writes.
 */
package me.velmevex.library.entity.commerce.shipment;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.io.IOException;

import me.velmevex.library.entity.commerce.AbstractPrice;
import me.velmevex.library.entity.commerce.util.Condition;
import me.velmevex.library.entity.commerce.util.Price;

public class ShipmentFee extends AbstractPrice {
    public static final Double SHIPMENT_FEE_RATE = 0.04;

    private String deliveryUuid;
    private Price remoteAreaPrice;
    private Price returnPrice;


    public ShipmentFee() {
        // Passes the simple class name "ShipmentFee", which is also the name IPrice registers for
        // this class as its JSON type.
        super(ShipmentFee.class.getSimpleName());
    }

    /**
     * Assigns the inherited field directly and returns this instance for chaining, so the object
     * is changed in place.
     */
    @JsonIgnore
    public ShipmentFee withCondition(Condition condition) {
        this.condition = condition;
        return this;
    }

    @JsonIgnore
    public ShipmentFee withPrice(Price price) {
        this.price = price;
        return this;
    }

    @Override
    public Price calPrice() {
        return price;
    }

    public String getDeliveryUuid() {
        return deliveryUuid;
    }

    public void setDeliveryUuid(String deliveryUuid) {
        this.deliveryUuid = deliveryUuid;
    }

    @JsonIgnore
    public ShipmentFee withDeliveryUuid(String deliveryUuid) {
        this.deliveryUuid = deliveryUuid;
        return this;
    }

    public Price getRemoteAreaPrice() {
        return remoteAreaPrice;
    }

    public void setRemoteAreaPrice(Price remoteAreaPrice) {
        this.remoteAreaPrice = remoteAreaPrice;
    }

    @JsonIgnore
    public ShipmentFee withRemoteAreaPrice(Price remoteAreaPrice) {
        this.remoteAreaPrice = remoteAreaPrice;
        return this;
    }

    public Price getReturnPrice() {
        return returnPrice;
    }

    public void setReturnPrice(Price returnPrice) {
        this.returnPrice = returnPrice;
    }

    @JsonIgnore
    public ShipmentFee withReturnPrice(Price returnPrice) {
        this.returnPrice = returnPrice;
        return this;
    }

    @Override
    public void removeUnnecessaryData() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parent's data goes first, so the Parcel constructor must let super(in) read it
        // before reading the three fields written below, in the same order.
        super.writeToParcel(dest, flags);
        dest.writeString(deliveryUuid);
        dest.writeParcelable(remoteAreaPrice, 0);
        dest.writeParcelable(returnPrice, 0);
    }

    /**
     * The int argument is not read; CREATOR passes -1 for it.
     */
    protected ShipmentFee(Parcel in, int ignored) {
        super(in);
        deliveryUuid = in.readString();
        remoteAreaPrice = in.readParcelable(Price.class.getClassLoader());
        returnPrice = in.readParcelable(Price.class.getClassLoader());
    }

    public static final Parcelable.Creator<ShipmentFee> CREATOR = new Parcelable.Creator<ShipmentFee>() {
        @Override
        public ShipmentFee createFromParcel(Parcel source) {
            return new ShipmentFee(source, -1);
        }

        @Override
        public ShipmentFee[] newArray(int size) {
            return new ShipmentFee[size];
        }
    };

    public static void main(String[] args) throws IOException {
    }
}
