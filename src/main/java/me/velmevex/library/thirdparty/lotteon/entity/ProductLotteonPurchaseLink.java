/*
 * Declares the purchase-link type for the Lotteon store, which carries nothing beyond what its
 * parent holds and only fixes the link type and passes parcel data to the parent.
 */
package me.velmevex.library.thirdparty.lotteon.entity;

import android.os.Parcel;
import android.os.Parcelable;

import me.velmevex.library.entity.product.connect.AbstractProductPurchaseLink;
import me.velmevex.library.entity.product.connect.ProductPurchaseLinkType;

public class ProductLotteonPurchaseLink extends AbstractProductPurchaseLink {

    /**
     * Android uses this creator to rebuild links from a parcel; it hands the parcel to the
     * protected constructor below.
     */
    public static final Parcelable.Creator<ProductLotteonPurchaseLink> CREATOR = new Parcelable.Creator<ProductLotteonPurchaseLink>() {
        @Override
        public ProductLotteonPurchaseLink createFromParcel(Parcel in) {
            return new ProductLotteonPurchaseLink(in);
        }

        @Override
        public ProductLotteonPurchaseLink[] newArray(int size) {
            return new ProductLotteonPurchaseLink[size];
        }
    };

    /**
     * Every link built here is tagged lotteon.
     */
    public ProductLotteonPurchaseLink () {
        super(ProductPurchaseLinkType.lotteon);
    }

    /**
     * Only the parent fields are written, so the parcel constructor must read exactly what the
     * parent wrote, in the same order.
     */
    @Override
    public void writeToParcel( Parcel dest, int flags ) {
        super.writeToParcel(dest, flags);
    }

    protected ProductLotteonPurchaseLink ( Parcel in ) {
        super(in);
    }
}
