/*
 * Lists the states a coupon can be in, from usable through used or expired, and parcels each
 * constant by its name.
 */
package me.velmevex.library.entity.commerce.type;

import android.os.Parcel;
import android.os.Parcelable;

public enum CouponStatus implements Parcelable {
    /**  사용 가능 쿠폰이 아님*/
    none,
    /**  사용가능 */
    serviceable,
    /**  이미사용 */
    used,
    /**  유효기간이 지남 */
    expired,
    /**  상품 조건에 부합하지 않음 */
    cannot_use;
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CouponStatus> CREATOR = new Creator<CouponStatus>() {
        public CouponStatus createFromParcel(Parcel in) {
            // Reading rebuilds the constant with valueOf on the stored name, so renaming a
            // constant makes parcels written under the old name throw here.
            return CouponStatus.valueOf(in.readString());
        }

        public CouponStatus[] newArray(int size) {
            return new CouponStatus[size];
        }
    };
}
