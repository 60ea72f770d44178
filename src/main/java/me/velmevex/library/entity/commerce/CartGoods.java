/*
 * A cart line item that adds to AbstractGoods a checked flag, a creation time and its usable
 * coupons. getRequestForm builds a trimmed copy that keeps only options with a request form, and
 * returns null when none remain. isAvailable also requires the item to be checked. The parcel
 * layout puts these fields after the parent's fields, in the same order in both directions.
 */
package me.velmevex.library.entity.commerce;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.ArrayList;
import java.util.List;

import me.velmevex.library.entity.commerce.protocol.IPrice;

public class CartGoods extends AbstractGoods implements IPrice {

    private Boolean isChecked;
    private Long createdAt;
    private List<Coupon> availableCoupons;

    public CartGoods() {
        // Passes this class's simple name to the parent as the type value.
        super(CartGoods.class.getSimpleName());
    }

    public Boolean getIsChecked() {
        return this.isChecked;
    }

    public void setIsChecked(Boolean isChecked) {
        this.isChecked = isChecked;
    }

    @JsonIgnore
    public CartGoods withIsChecked(Boolean isChecked) {
        this.isChecked = isChecked;
        return this;
    }

    public Long getCreatedAt() {
        return this.createdAt;
    }

    public void setCreatedAt(Long createdAt) {
        this.createdAt = createdAt;
    }

    @JsonIgnore
    public CartGoods withCreatedAt(Long createdAt) {
        this.createdAt = createdAt;
        return this;
    }

    public List<Coupon> getAvailableCoupons() {
        return this.availableCoupons;
    }

    public void setAvailableCoupons(List<Coupon> availableCoupons) {
        this.availableCoupons = availableCoupons;
    }

    @JsonIgnore
    public CartGoods withAvailableCoupons(List<Coupon> availableCoupons) {
        this.availableCoupons = availableCoupons;
        return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    public CartGoods getRequestForm() {
        // Collects the request form of each option and skips options that return null. With no
        // options left the method returns null, so the item drops out of the parent
        // CompositeGoods.getRequestForm, which skips nulls.
        List<Option> options = new ArrayList<Option>();
        for (Option option : this.getOptions()) {
            Option requestFormOption = option.getRequestForm();
            if (requestFormOption == null)
                continue;

            options.add(requestFormOption);
        }

        if (options.size() <= 0)
            return null;

        // The with-calls then copy the cart-specific fields by reference and swap in the filtered
        // option list.
        CartGoods cartGoods = (CartGoods) this.toGoods(new CartGoods());
        cartGoods
                .withAvailableCoupons(this.getAvailableCoupons())
                .withIsChecked(this.getIsChecked())
                .withCreatedAt(this.getCreatedAt())
                .withOptions(options);

        return cartGoods;
    }

    @Override
    @JsonIgnore
    protected boolean isAvailable() {
        // The null check must come first, because isChecked == true unboxes the Boolean. A null or
        // false flag makes the item unavailable whatever the parent says.
        return this.isChecked != null
                && this.isChecked == true
                && super.isAvailable();
    }

    @Override
    public void removeUnnecessaryData() {
        // A null coupon list has nothing to strip.
        if (this.availableCoupons == null)
            return;

        for (Coupon coupon : this.availableCoupons) {
            coupon.removeUnnecessaryData();
        }
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);

        parcel.writeValue(this.isChecked);
        // A null createdAt is written as 0 and read back as 0L, so null does not survive a parcel
        // round trip.
        parcel.writeLong(this.createdAt != null ? this.createdAt : 0);
        parcel.writeList(this.availableCoupons);
    }

    protected CartGoods(Parcel parcel) {
        super(parcel);

        this.isChecked = (Boolean)parcel.readValue(Boolean.class.getClassLoader());
        this.createdAt = parcel.readLong();
        // readArrayList builds a new list, and gives null when a null list was written. This is
        // unlike CompositeGoods, which always gets back a non-null list.
        this.availableCoupons = parcel.readArrayList(Coupon.class.getClassLoader());
    }

    public static final Parcelable.Creator<CartGoods> CREATOR = new Parcelable.Creator<CartGoods>() {
        @Override
        public CartGoods createFromParcel(Parcel parcel) {
            return new CartGoods(parcel);
        }

        @Override
        public CartGoods[] newArray(int i) {
            return new CartGoods[i];
        }
    };
}
