/*
 * Names the purchase link kinds and parcels each one as its constant name, read back through
 * valueOf. The constant names match the JSON type names used to choose the subclass.
 */
package me.velmevex.library.entity.product.connect;

import android.os.Parcel;
import android.os.Parcelable;

public enum ProductPurchaseLinkType implements Parcelable {
    unpastore,
    lotteon;

    public static final Parcelable.Creator<ProductPurchaseLinkType> CREATOR = new Parcelable.Creator<ProductPurchaseLinkType>() {
        @Override
        public ProductPurchaseLinkType createFromParcel(Parcel source) {
            // An unknown name in the parcel makes valueOf throw instead of returning a value.
            return ProductPurchaseLinkType.valueOf(source.readString());
        }

        @Override
        public ProductPurchaseLinkType[] newArray(int size) {
            return new ProductPurchaseLinkType[size];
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
