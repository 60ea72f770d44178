/*
 * Enumerates the comparison operators a condition applies to a price, and lets each constant cross
 * an Android Parcel as its name string.
 */
package me.velmevex.library.entity.commerce.type;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 비교값을 위한 타입 Enum
 * MinPrice LE 1000 => minPrice <= 1000
 *
 * */

public enum Compare  implements Parcelable {
    ///equals
    EQ,
    /// less-than-equals
    LE,
    /// less-than
    LT,
    /// greater Than Equals
    GE,
    /// greate-than
    GT;
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Compare> CREATOR = new Creator<Compare>() {
        public Compare createFromParcel(Parcel in) {
            // valueOf throws IllegalArgumentException when the read string names no constant, so
            // writer and reader must share the same constant names.
            return Compare.valueOf(in.readString());
        }

        public Compare[] newArray(int size) {
            return new Compare[size];
        }
    };

}
