/*
 * Order subtype tagged "Cancel" that adds an order creation time, a cancel completion time and an
 * order number to the base order. Each with* method sets one field and returns the same object,
 * and getRequestForm chains them to build a copy. Parcelling appends the three fields after the
 * base Order fields, and the Parcel constructor reads them after super(in) in the same order.
 */
package me.velmevex.library.entity.commerce.order;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnore;

public class Cancel extends Order{
    private Long orderCreatedAt;
    private Long cancelCompletedAt;
    private String orderNum;

    public Cancel(){
        // Passes the simple class name so the type tag matches the "Cancel" subtype name
        // registered on Order.
        super(Cancel.class.getSimpleName());
    }

    public Long getOrderCreatedAt() {
        return orderCreatedAt;
    }

    public void setOrderCreatedAt(Long orderCreatedAt) {
        this.orderCreatedAt = orderCreatedAt;
    }

    /**
     * Marked JsonIgnore so Jackson leaves it out. It changes this object rather than making a
     * copy.
     */
    @JsonIgnore
    public Cancel withOrderCreatedAt(Long orderCreatedAt) {
        this.orderCreatedAt = orderCreatedAt;
        return this;
    }

    public Long getCancelCompletedAt() {
        return cancelCompletedAt;
    }

    public void setCancelCompletedAt(Long cancelCompletedAt) {
        this.cancelCompletedAt = cancelCompletedAt;
    }

    @JsonIgnore
    public Cancel withCancelCompletedAt(Long cancelCompletedAt) {
        this.cancelCompletedAt = cancelCompletedAt;
        return this;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    @JsonIgnore
    public Cancel withOrderNum(String orderNum){
        this.orderNum = orderNum;
        return this;
    }

    @Override
    public Order getRequestForm(){
        // Copies only the three Cancel fields into a new Cancel. Base Order fields such as num,
        // orderStatus and requestPayment stay unset in the result.
        return new Cancel()
                .withCancelCompletedAt(getCancelCompletedAt())
                .withOrderCreatedAt(getOrderCreatedAt())
                .withOrderNum(getOrderNum());
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        parcel.writeValue(this.orderCreatedAt);
        parcel.writeValue(this.cancelCompletedAt);
        parcel.writeString(this.orderNum);
    }

    protected Cancel(Parcel in) {
        super(in);
        this.orderCreatedAt = (Long) in.readValue(Long.class.getClassLoader());
        this.cancelCompletedAt = (Long) in.readValue(Long.class.getClassLoader());
        this.orderNum = in.readString();
    }

    public static final Parcelable.Creator<Cancel> CREATOR = new Parcelable.Creator<Cancel>() {
        @Override
        public Cancel createFromParcel(Parcel source) {
            return new Cancel(source);
        }

        @Override
        public Cancel[] newArray(int size) {
            return new Cancel[size];
        }
    };
}
