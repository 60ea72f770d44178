/*
 * Lists the kinds of coupon, such as cart, product, free shipping or offline, and parcels each
 * constant as its name string.
 */
package me.velmevex.library.entity.commerce.type;

import android.os.Parcel;
import android.os.Parcelable;

public enum CouponType implements Parcelable {
    /**  장바구니쿠폰 */
    cart,
    cart_single,
    product,
    /**  무료 배송쿠폰 */
    free_shipment_fee,
    /**  중복쿠폰 */
    additional_coupon,
    /**  오프라인 쿠폰 */
    offline_coupon;
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The name, not the ordinal, is written, so reordering constants keeps parcels readable
        // while renaming one makes createFromParcel throw.
        dest.writeString(name());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CouponType> CREATOR = new Creator<CouponType>() {
        public CouponType createFromParcel(Parcel in) {
            return CouponType.valueOf(in.readString());
        }

        public CouponType[] newArray(int size) {
            return new CouponType[size];
        }
    };
}
