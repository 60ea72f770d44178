/*
 * Holds one Reason as goods additional data and passes it through a Parcel, or through JSON under
 * the subtype name registered on IGoodsAdditioanlData. Its fields and methods match its cancel and
 * return siblings, so only the JSON type name tells them apart.
 */
package me.velmevex.library.entity.commerce.additional;

import android.os.Parcel;
import android.os.Parcelable;

import me.velmevex.library.commerce.reason.entity.Reason;

public class ExchangeOrderGoodsData implements IGoodsAdditioanlData {
    private Reason reason;

    public Reason getReason() {
        return reason;
    }

    public void setReason(Reason reason) {
        this.reason = reason;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeParcelable(this.reason, 0);
    }

    public ExchangeOrderGoodsData() {
    }

    protected ExchangeOrderGoodsData(Parcel in) {
        // Uses Reason's class loader so the nested Parcelable can be rebuilt. A null reason
        // written by writeToParcel reads back as null.
        this.reason = in.readParcelable(Reason.class.getClassLoader());
    }

    public static final Parcelable.Creator<ExchangeOrderGoodsData> CREATOR = new Parcelable.Creator<ExchangeOrderGoodsData>() {
        @Override
        public ExchangeOrderGoodsData createFromParcel(Parcel source) {
            return new ExchangeOrderGoodsData(source);
        }

        @Override
        public ExchangeOrderGoodsData[] newArray(int size) {
            return new ExchangeOrderGoodsData[size];
        }
    };
}
