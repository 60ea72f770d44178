/*
 * A purchase link of the unpastore kind that adds a rating sum and a rating average. These two
 * fields are parcelled after all the base class fields.
 */
package me.velmevex.library.entity.product.connect;

import android.os.Parcel;
import android.os.Parcelable;

public class ProductUnpastorePurchaseLink extends AbstractProductPurchaseLink {
    private Integer sumOfRating;
    private Double averOfRating;

    /**
     * No-argument constructor for Jackson, used when the JSON type is "unpastore"; it fixes the
     * type.
     */
    public ProductUnpastorePurchaseLink() {
        super(ProductPurchaseLinkType.unpastore);
    }

    public Integer getSumOfRating() {
        return sumOfRating;
    }

    public void setSumOfRating(Integer sumOfRating) {
        this.sumOfRating = sumOfRating;
    }

    public Double getAverOfRating() {
        return averOfRating;
    }

    public void setAverOfRating(Double averOfRating) {
        this.averOfRating = averOfRating;
    }

    /**
     * The abstract base has no CREATOR, so each concrete subclass must declare its own for parcels
     * to be readable.
     */
    public static final Parcelable.Creator<ProductUnpastorePurchaseLink> CREATOR = new Parcelable.Creator<ProductUnpastorePurchaseLink>() {
        @Override
        public ProductUnpastorePurchaseLink createFromParcel(Parcel source) {
            return new ProductUnpastorePurchaseLink(source);
        }

        @Override
        public ProductUnpastorePurchaseLink[] newArray(int size) {
            return new ProductUnpastorePurchaseLink[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writing the base fields first keeps the order that super(in) expects when reading.
        super.writeToParcel(dest, flags);
        // Null rating values are written as 0 and 0.0, so they come back as zeros, not null.
        dest.writeInt(this.sumOfRating == null ? 0 : this.sumOfRating);
        dest.writeDouble(this.averOfRating == null ? 0 : this.averOfRating);
    }

    protected ProductUnpastorePurchaseLink(Parcel in) {
        super(in);
        this.sumOfRating = (Integer) in.readInt();
        this.averOfRating = (Double) in.readDouble();
    }
}
