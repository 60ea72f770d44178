/*
 * Payment kinds that pass through Parcels by constant name.
 */
package me.velmevex.library.entity.commerce.payment.method;

import android.os.Parcel;
import android.os.Parcelable;

public enum ThirdpartPaymentType implements Parcelable {

    none,
    escrow,
    naverpay;

    public static final Creator<ThirdpartPaymentType> CREATOR = new Creator<ThirdpartPaymentType>() {
        @Override
        public ThirdpartPaymentType createFromParcel(Parcel in) {
            // valueOf turns the written name back into a constant, so renaming a constant breaks
            // reading values written under the old name; an unknown name throws
            // IllegalArgumentException.
            return ThirdpartPaymentType.valueOf(in.readString());
        }

        @Override
        public ThirdpartPaymentType[] newArray(int size) {
            return new ThirdpartPaymentType[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name());
    }
}
