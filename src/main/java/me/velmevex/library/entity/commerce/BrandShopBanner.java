/*
 * A Banner for a brand shop that adds a brand name. The no-argument constructor fixes the banner
 * type to brandshop and the type string to this class's name. The parcel layout is Banner's own
 * fields followed by brandName, so the write and the read must both come after the super call.
 */
package me.velmevex.library.entity.commerce;

import android.os.Parcel;
import android.os.Parcelable;

import me.velmevex.library.entity.Banner;
import me.velmevex.library.entity.type.ConnectedType;

public class BrandShopBanner extends Banner {

    private String brandName;

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public BrandShopBanner() {
        this.setBannerType(ConnectedType.brandshop);
        this.setType(BrandShopBanner.class.getSimpleName());
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The parent writes first, and the parcel constructor reads the parent's fields first, so
        // brandName always sits at the end.
        super.writeToParcel(parcel, i);
        parcel.writeString(brandName);
    }

    protected BrandShopBanner(Parcel parcel) {
        super(parcel);

        // This read must follow super(parcel), because it matches the string written last in
        // writeToParcel.
        this.brandName = parcel.readString();
    }

    public static final Parcelable.Creator<BrandShopBanner> CREATOR = new Parcelable.Creator<BrandShopBanner>() {
        @Override
        public BrandShopBanner createFromParcel(Parcel parcel) {
            return new BrandShopBanner(parcel);
        }

        @Override
        public BrandShopBanner[] newArray(int i) {
            return new BrandShopBanner[i];
        }
    };
}
