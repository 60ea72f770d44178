/*
 * Passes each constant through an Android Parcel as its name string. writeToParcel stores name(),
 * and createFromParcel rebuilds the constant with valueOf, so priceAsc is written as "priceAsc"
 * and read back as priceAsc. Ordinals never enter the parcel, so adding or reordering constants
 * leaves existing names readable.
 */
package me.velmevex.library.entity.request.type;

import android.os.Parcel;
import android.os.Parcelable;

public enum RequestGoodsOrder implements Parcelable {
    createdAt, priceDesc, priceAsc, purchaseCount, score, discount, reviewCount;

    public static final Creator<RequestGoodsOrder> CREATOR = new Creator<RequestGoodsOrder>() {
        @Override
        public RequestGoodsOrder createFromParcel(Parcel in) {
            // An unknown or differently cased string makes valueOf throw IllegalArgumentException.
            return RequestGoodsOrder.valueOf(in.readString());
        }

        @Override
        public RequestGoodsOrder[] newArray(int size) {
            return new RequestGoodsOrder[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name());
    }
}
