/*
 * Holds a brand shop that Jackson can turn into JSON, that Android can pass between components as
 * a Parcelable, that users can like, and that can be shared as a link. Each field has a plain
 * getter and setter, plus a chainable with-method marked @JsonIgnore. writeToParcel and the Parcel
 * constructor must stay in step: five strings, then isLiked, then likeCount, then the goods list.
 * getLinkData turns the shop into a LinkData, and returns null if building it throws.
 */
package me.velmevex.library.entity.commerce;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.ArrayList;
import java.util.List;

import me.velmevex.library.entity.LinkData;
import me.velmevex.library.entity.protocol.ILikable;
import me.velmevex.library.entity.type.ConnectedType;

/**
 * NON_NULL leaves unset fields out of the JSON instead of writing them as null, so any field not
 * filled in simply does not appear.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class BrandShop implements Parcelable, ILikable, LinkData.ISharable {

    private String uuid;
    private String name;
    private String brandSymbolImageUuid;
    private String mainImageUuid;
    private String description;
    private List<Goods> goods;
    private Integer likeCount;
    private Boolean isLiked;

    /**
     * Defaults to the simple class name. It is not written to the parcel, so a copy rebuilt from a
     * parcel gets this default again, even if setType changed it before.
     */
    private String type = BrandShop.class.getSimpleName();

    @Override
    public String getUuid() {
        return this.uuid;
    }

    @Override
    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /**
     * Sets the field on this same instance and returns it, so calls can be chained; no copy is
     * made.
     */
    @JsonIgnore
    public BrandShop withUuid(String uuid) {
        this.uuid = uuid;
        return this;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @JsonIgnore
    public BrandShop withName(String name) {
        this.name = name;
        return this;
    }

    public String getBrandSymbolImageUuid() {
        return this.brandSymbolImageUuid;
    }

    public void setBrandSymbolImageUuid(String brandSymbolImageUuid) {
        this.brandSymbolImageUuid = brandSymbolImageUuid;
    }

    @JsonIgnore
    public BrandShop withBrandSymbolImageUuid(String brandSymbolImageUuid) {
        this.brandSymbolImageUuid = brandSymbolImageUuid;
        return this;
    }

    public String getMainImageUuid() {
        return this.mainImageUuid;
    }

    public void setMainImageUuid(String mainImageUuid) {
        this.mainImageUuid = mainImageUuid;
    }

    @JsonIgnore
    public BrandShop withMainImageUuid(String mainImageUuid) {
        this.mainImageUuid = mainImageUuid;
        return this;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @JsonIgnore
    public BrandShop withDescription(String description) {
        this.description = description;
        return this;
    }

    public List<Goods> getGoods() {
        return this.goods;
    }

    public void setGoods(List<Goods> goods) {
        this.goods = goods;
    }

    @JsonIgnore
    public BrandShop withGoods(List<Goods> goods) {
        this.goods = goods;
        return this;
    }

    @Override
    public Integer getLikeCount() {
        return this.likeCount;
    }

    @Override
    public void setLikeCount(Integer likeCount) {
        this.likeCount = likeCount;
    }

    @JsonIgnore
    public BrandShop withLikeCount(Integer likeCount) {
        this.likeCount = likeCount;
        return this;
    }

    /**
     * These accessors read and write the isLiked field, but Jackson names the JSON property after
     * the accessors ("isLike"), not after the field.
     */
    @Override
    public Boolean getIsLike() {
        return this.isLiked;
    }

    @Override
    public void setIsLike(Boolean isLike) {
        this.isLiked = isLike;
    }

    @JsonIgnore
    public BrandShop withIsLike(Boolean isLike) {
        this.isLiked = isLike;
        return this;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Maps the shop onto share data: the brand symbol image becomes the image, the name becomes
     * the title, and the description becomes the content. The type is always the brandshop
     * constant's string. Any exception gives null, so callers must handle a null result.
     */
    @Override
    @JsonIgnore
    public LinkData getLinkData(){
        try{
            LinkData linkData = new LinkData();
            linkData.image = getBrandSymbolImageUuid();
            linkData.title = getName();
            linkData.type = ConnectedType.brandshop.toString();
            linkData.uuid = getUuid();
            linkData.content = getDescription();

            return linkData;
        }catch (Exception e){
            return null;
        }

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(uuid);
        parcel.writeString(name);
        parcel.writeString(brandSymbolImageUuid);
        parcel.writeString(mainImageUuid);
        parcel.writeString(description);
        // writeValue stores a type tag with each value, so a null Boolean or Integer survives the
        // round trip, which writeInt could not do.
        parcel.writeValue(isLiked);
        parcel.writeValue(likeCount);

        // writeList writes each element with writeValue, so every Goods in the list must be a type
        // that Parcel can write.
        parcel.writeList(goods);
    }

    public BrandShop() {}

    protected BrandShop(Parcel parcel) {
        this.uuid = parcel.readString();
        this.name = parcel.readString();
        this.brandSymbolImageUuid = parcel.readString();
        this.mainImageUuid = parcel.readString();
        this.description = parcel.readString();
        this.isLiked = (Boolean)parcel.readValue(Boolean.class.getClassLoader());
        this.likeCount = (Integer)parcel.readValue(Integer.class.getClassLoader());

        // goods is always a fresh, non-null list after unparceling, and readList fills it.
        this.goods = new ArrayList<Goods>();
        parcel.readList(this.goods, Goods.class.getClassLoader());
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances; newArray only sizes an
     * empty array.
     */
    public static final Creator<BrandShop> CREATOR = new Creator<BrandShop>() {
        @Override
        public BrandShop createFromParcel(Parcel parcel) {
            return new BrandShop(parcel);
        }

        @Override
        public BrandShop[] newArray(int i) {
            return new BrandShop[i];
        }
    };
}
