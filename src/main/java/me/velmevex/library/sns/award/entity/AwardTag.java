/*
 * Groups award products under one tag: a uuid, a name and an AwardProduct list. Jackson serialises
 * it without null fields, and it is parcelled in the order uuid, name, products, which the writer
 * and the private constructor must share.
 */
package me.velmevex.library.sns.award.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.ArrayList;
import java.util.List;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class AwardTag implements Parcelable {

    private String uuid;

    private String name;

    private List<AwardProduct> products;

    public AwardTag() {
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<AwardProduct> getProducts() {
        return products;
    }

    public void setProducts(List<AwardProduct> products) {
        this.products = products;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.uuid);
        dest.writeString(this.name);
        // The product list is written last, so the constructor must read it after both strings.
        dest.writeList(this.products);
    }

    private AwardTag(Parcel in) {
        this.uuid = in.readString();
        this.name = in.readString();
        // readList fills this new list and uses AwardProduct's class loader for the elements, so
        // products is non-null after unparcelling.
        this.products = new ArrayList<>();
        in.readList(this.products, AwardProduct.class.getClassLoader());
    }

    public static final Creator<AwardTag> CREATOR = new Creator<AwardTag>() {

        public AwardTag createFromParcel(Parcel source) {
            return new AwardTag(source);
        }

        public AwardTag[] newArray(int size) {
            return new AwardTag[size];
        }
    };
}
