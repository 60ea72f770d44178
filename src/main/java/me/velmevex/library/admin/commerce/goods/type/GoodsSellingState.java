/*
 * Selling states of a goods item that can travel in an Android Parcel as their constant name.
 * Writing uses name() and reading uses valueOf, so renaming a constant breaks restoring parcels
 * written under the old name.
 */
package me.velmevex.library.admin.commerce.goods.type;

import android.os.Parcel;
import android.os.Parcelable;

public enum GoodsSellingState implements Parcelable {
    onSale,
    stopSale,
    soldOut;


    /**
     * Maps a nullable flag: true gives soldOut, false gives onSale and null gives null, so
     * stopSale is never returned.
     */
    public static GoodsSellingState getEnumBySoldOut(Boolean soldOut) {
        if(soldOut != null) {
            return soldOut ? GoodsSellingState.soldOut : GoodsSellingState.onSale;
        }

        return null;
    }


    public static final Creator<GoodsSellingState> CREATOR = new Creator<GoodsSellingState>() {
        @Override
        public GoodsSellingState createFromParcel(Parcel in) {
            return GoodsSellingState.valueOf(in.readString());
        }

        @Override
        public GoodsSellingState[] newArray(int size) {
            return new GoodsSellingState[size];
        }
    };

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.name());
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
