/*
 * Distinguishes ordinary goods purchases from time-based ones, and parcels each constant as its
 * name string so createFromParcel can rebuild it with valueOf.
 */
package me.velmevex.library.entity.commerce.type;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @description 구매 Type
 *
 * */
public enum PurchaseType implements Parcelable {
    Goods,
    TimebasedGoods;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PurchaseType> CREATOR = new Creator<PurchaseType>() {
        public PurchaseType createFromParcel(Parcel in) {
            // valueOf is case-sensitive, so the stored name must match a constant exactly.
            return PurchaseType.valueOf(in.readString());
        }

        public PurchaseType[] newArray(int size) {
            return new PurchaseType[size];
        }
    };
}
