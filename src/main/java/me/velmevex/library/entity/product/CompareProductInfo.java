/*
 * Holds rating, like and review counts, a price list and a string-to-integer rating map for one
 * product, mapped to JSON with null fields omitted. For Android parcels, writeToParcel and the
 * Parcel constructor must handle the fields in the same order: five numbers, then the price list,
 * then the map. Any field added to one side must be added at the same position on the other.
 */
package me.velmevex.library.entity.product;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class CompareProductInfo implements Parcelable{
    private Integer sumOfRating;
    private Double averOfRating;
    private Integer likeCount;
    private Integer powerReviewCount;
    private Integer miniReviewCount;
    private List<Price> prices;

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

    public Integer getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(Integer likeCount) {
        this.likeCount = likeCount;
    }

    public Integer getPowerReviewCount() {
        return powerReviewCount;
    }

    public void setPowerReviewCount(Integer powerReviewCount) {
        this.powerReviewCount = powerReviewCount;
    }

    public Integer getMiniReviewCount() {
        return miniReviewCount;
    }

    public void setMiniReviewCount(Integer miniReviewCount) {
        this.miniReviewCount = miniReviewCount;
    }

    public List<Price> getPrices() {
        return prices;
    }

    public void setPrices(List<Price> prices) {
        this.prices = prices;
    }

    @Override
    protected void finalize() throws Throwable {
        if(prices != null)
            prices = null;
        if(ratingInfos != null)
            ratingInfos = null;
        super.finalize();
    }

    /**
     * Keys are strings and values integers; it is parcelled last, after prices.
     */
    private Map<String, Integer> ratingInfos;

    public Map<String, Integer> getRatingInfos() {
        return ratingInfos;
    }

    public void setRatingInfos(Map<String, Integer> ratingInfos) {
        this.ratingInfos = ratingInfos;
    }

    public static final Parcelable.Creator<CompareProductInfo> CREATOR = new Parcelable.Creator<CompareProductInfo>() {
        @Override
        public CompareProductInfo createFromParcel(Parcel source) {
            return new CompareProductInfo(source);
        }

        @Override
        public CompareProductInfo[] newArray(int size) {
            return new CompareProductInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null numbers are written as 0, so a round trip turns null into 0. For example, a null
        // likeCount comes back as 0, and Jackson's NON_NULL rule then includes it in JSON output.
        dest.writeInt(this.sumOfRating == null ? 0 : this.sumOfRating);
        dest.writeDouble(this.averOfRating == null ? 0 : this.averOfRating);
        dest.writeInt(this.likeCount == null ? 0 : this.likeCount);
        dest.writeInt(this.powerReviewCount == null ? 0 : this.powerReviewCount);
        dest.writeInt(this.miniReviewCount == null ? 0 : this.miniReviewCount);
        // A null list or map is written as a length of -1. The constructor reads that back into a
        // fresh empty collection, so null becomes empty rather than staying null.
        dest.writeList(this.prices);
        dest.writeMap(this.ratingInfos);
    }

    public CompareProductInfo() {
    }

    /**
     * Reads in exactly the order writeToParcel wrote; the casts only box the primitives.
     */
    protected CompareProductInfo(Parcel in) {
        this.sumOfRating = (Integer) in.readInt();
        this.averOfRating = in.readDouble();
        this.likeCount = (Integer) in.readInt();
        this.powerReviewCount = (Integer) in.readInt();
        this.miniReviewCount = (Integer) in.readInt();
        this.prices = new ArrayList<Price>();
        // Price's class loader is needed to rebuild each Parcelable price element.
        in.readList(this.prices, Price.class.getClassLoader());
        this.ratingInfos = new HashMap<String, Integer>();
        // No class loader is passed because the keys and values are plain strings and integers,
        // which Parcel reads without one.
        in.readMap(this.ratingInfos, null);
    }
}
