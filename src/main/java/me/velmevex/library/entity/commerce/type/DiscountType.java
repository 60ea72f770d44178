/*
 * Says whether a discount is a percentage or a fixed amount, and moves each constant through a
 * Parcel by its name.
 */
package me.velmevex.library.entity.commerce.type;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 할인정보(Discount)를 위한 타입 Enum
 * */
public enum DiscountType implements Parcelable {
    /** 비율 */
    percentage,
    /** 고정된금액 => 적용 시 가격에서 뺀다.*/
    unit;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DiscountType> CREATOR = new Creator<DiscountType>() {
        public DiscountType createFromParcel(Parcel in) {
            // An unknown or null name read here makes valueOf throw rather than return a default.
            return DiscountType.valueOf(in.readString());
        }

        public DiscountType[] newArray(int size) {
            return new DiscountType[size];
        }
    };
}
