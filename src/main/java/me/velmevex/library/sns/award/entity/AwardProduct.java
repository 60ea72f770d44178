/*
 * Describes one product in an award listing: identifiers, names, a rating average and total, two
 * category strings, and a nested list of further AwardProduct entries, so products can form a
 * tree. Jackson leaves null fields out when writing JSON. The Parcelable methods copy every field
 * to and from an Android Parcel in one fixed order, and writeToParcel and the private constructor
 * must share that order.
 */
package me.velmevex.library.sns.award.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.ArrayList;
import java.util.List;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class AwardProduct implements Parcelable {

    private String uuid;

    private String imageUuid;

    private String name;

    private String brandName;

    private String brandUuid;

    private Double averOfRating;

    private Integer sumOfRating;

    private String firstCategory;

    private String secondCategory;

    /**
     * Child entries of the same type; writeList and readList parcel each level recursively.
     */
    private List<AwardProduct> list;

    public AwardProduct() {
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getImageUuid() {
        return imageUuid;
    }

    public void setImageUuid(String imageUuid) {
        this.imageUuid = imageUuid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getBrandUuid() {
        return brandUuid;
    }

    public void setBrandUuid(String brandUuid) {
        this.brandUuid = brandUuid;
    }

    public Double getAverOfRating() {
        return averOfRating;
    }

    public void setAverOfRating(Double averOfRating) {
        this.averOfRating = averOfRating;
    }

    public Integer getSumOfRating() {
        return sumOfRating;
    }

    public void setSumOfRating(Integer sumOfRating) {
        this.sumOfRating = sumOfRating;
    }

    public String getFirstCategory() {
        return firstCategory;
    }

    public void setFirstCategory(String firstCategory) {
        this.firstCategory = firstCategory;
    }

    public String getSecondCategory() {
        return secondCategory;
    }

    public void setSecondCategory(String secondCategory) {
        this.secondCategory = secondCategory;
    }

    public List<AwardProduct> getList() {
        return list;
    }

    public void setList(List<AwardProduct> list) {
        this.list = list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.uuid);
        dest.writeString(this.imageUuid);
        dest.writeString(this.name);
        dest.writeString(this.brandName);
        dest.writeString(this.brandUuid);
        // Parcel has no null for primitives, so a null average becomes 0.0 and a null total
        // becomes 0, and these read back as real zeros; for example, a product with neither value
        // set arrives with averOfRating 0.0 and sumOfRating 0.
        dest.writeDouble(averOfRating != null ? averOfRating : 0.0);
        dest.writeInt(sumOfRating != null ? sumOfRating : 0);
        dest.writeString(this.firstCategory);
        dest.writeString(this.secondCategory);
        dest.writeList(this.list);
    }

    private AwardProduct(Parcel in) {
        this.uuid = in.readString();
        this.imageUuid = in.readString();
        this.name = in.readString();
        this.brandName = in.readString();
        this.brandUuid = in.readString();
        // Reads must stay in write order: the double, then the int, then the two category strings.
        this.averOfRating = in.readDouble();
        this.sumOfRating = in.readInt();
        this.firstCategory = in.readString();
        this.secondCategory = in.readString();
        // readList fills this fresh list and uses AwardProduct's class loader to rebuild each
        // child, so list is non-null after unparcelling.
        this.list = new ArrayList<>();
        in.readList(this.list, AwardProduct.class.getClassLoader());
    }

    public static final Parcelable.Creator<AwardProduct> CREATOR = new Parcelable.Creator<AwardProduct>() {

        public AwardProduct createFromParcel(Parcel source) {
            return new AwardProduct(source);
        }

        public AwardProduct[] newArray(int size) {
            return new AwardProduct[size];
        }
    };
}
