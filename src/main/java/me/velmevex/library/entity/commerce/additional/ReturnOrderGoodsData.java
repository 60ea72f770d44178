/*
 * Holds one Reason as goods additional data, named ReturnOrderGoodsData in JSON and passed through
 * a Parcel by the CREATOR below.
 */
package me.velmevex.library.entity.commerce.additional;

import android.os.Parcel;
import android.os.Parcelable;

import me.velmevex.library.commerce.reason.entity.Reason;

public class ReturnOrderGoodsData implements IGoodsAdditioanlData {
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
        // The flags argument is ignored and 0 is passed for the nested reason. The Parcel
        // constructor must read fields in the same order they are written here.
        parcel.writeParcelable(this.reason, 0);
    }

    public ReturnOrderGoodsData() {
    }

    protected ReturnOrderGoodsData(Parcel in) {
        this.reason = in.readParcelable(Reason.class.getClassLoader());
    }

    public static final Parcelable.Creator<ReturnOrderGoodsData> CREATOR = new Parcelable.Creator<ReturnOrderGoodsData>() {
        @Override
        public ReturnOrderGoodsData createFromParcel(Parcel source) {
            return new ReturnOrderGoodsData(source);
        }

        @Override
        public ReturnOrderGoodsData[] newArray(int size) {
            return new ReturnOrderGoodsData[size];
        }
    };
}
