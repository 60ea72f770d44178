/*
 * Holds one Reason as goods additional data and moves it through a Parcel. The reason may be null,
 * and writeParcelable and readParcelable carry a null through unchanged.
 */
package me.velmevex.library.entity.commerce.additional;

import android.os.Parcel;
import android.os.Parcelable;

import me.velmevex.library.commerce.reason.entity.Reason;

public class CancelOrderGoodsData implements IGoodsAdditioanlData {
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
        // Writes only the reason, and the Parcel constructor reads it back in one matching step.
        // Any new field must be added to both methods in the same order.
        parcel.writeParcelable(this.reason, 0);
    }

    public CancelOrderGoodsData() {
    }

    protected CancelOrderGoodsData(Parcel in) {
        this.reason = in.readParcelable(Reason.class.getClassLoader());
    }

    public static final Parcelable.Creator<CancelOrderGoodsData> CREATOR = new Parcelable.Creator<CancelOrderGoodsData>() {
        @Override
        public CancelOrderGoodsData createFromParcel(Parcel source) {
            return new CancelOrderGoodsData(source);
        }

        @Override
        public CancelOrderGoodsData[] newArray(int size) {
            return new CancelOrderGoodsData[size];
        }
    };
}
