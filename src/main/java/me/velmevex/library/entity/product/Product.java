/*
 * Product record shared by JSON mapping and Android parceling: Jackson fills it through the no-arg
 * constructor and setters, ignoring unknown fields and leaving out nulls on output, while
 * writeToParcel and the protected Parcel constructor move all twenty-eight fields in one fixed
 * order. Scalars travel as strings or tagged values, nested objects through writeParcelable, and
 * lists through writeList, read back by the readList helper. getLinkData builds a share descriptor
 * from name, image uuid and uuid, and CREATOR ties the Parcel constructor to Android's Parcelable
 * lookup.
 */
package me.velmevex.library.entity.product;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.List;

import me.velmevex.library.entity.LinkData;
import me.velmevex.library.entity.LinkInfo;
import me.velmevex.library.entity.article.MiniReview;
import me.velmevex.library.entity.article.PowerReview;
import me.velmevex.library.entity.commerce.Goods;
import me.velmevex.library.entity.product.award.AwardEmblem;
import me.velmevex.library.entity.protocol.IFeedItem;
import me.velmevex.library.entity.protocol.ILikable;
import me.velmevex.library.entity.protocol.IRating;
import me.velmevex.library.entity.protocol.IScrapable;
import me.velmevex.library.entity.protocol.ISearchable;
import me.velmevex.library.entity.type.ConnectedType;
import me.velmevex.library.sns.ad.entity.AdInfo;
import me.velmevex.library.sns.ad.protocol.IAdvertisement;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Product implements ILikable, IScrapable, IRating, LinkData.ISharable, IAdvertisement, IFeedItem, ISearchable, Parcelable {
    private String uuid;
    private String name;
    private String brandUuid;
    private String brandName;
    private String imageUuid;
    private String firstCategory;
    private String secondCategory;
    private String editorComment;
    /**
     * All numeric and flag fields are boxed, so each can be null: Jackson then leaves it out of
     * output, and the parcel code carries the null through writeValue and readValue.
     */
    private Double averOfRating;
    private Integer sumOfRating;
    private Float rating;
    private Integer miniReviewCount;
    private Integer powerReviewCount;
    private Integer likeCount;
    private Boolean isLike;
    private Boolean isDiscontinued;
    private Integer matchingScore;
    private Integer price;
    private Long createdAt;
    /**
     * Lists and nested objects are null until set or read; getters return the held list itself, so
     * changes made through a getter alter this product.
     */
    private List<String> keywords;
    private List<Price> prices;
    private AdInfo adInfo;
    private AwardEmblem awardEmblem;
    private LinkInfo linkInfo;
    private Goods goods;
    private List<MiniReview> miniReviews;
    private List<PowerReview> powerReviews;
    private Integer scrapCount;

    /**
     * The no-arg constructor lets Jackson create the object before filling fields through the
     * setters.
     */
    public Product() {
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

    public String getBrandUuid() {
        return brandUuid;
    }

    public void setBrandUuid(String brandUuid) {
        this.brandUuid = brandUuid;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getImageUuid() {
        return imageUuid;
    }

    public void setImageUuid(String imageUuid) {
        this.imageUuid = imageUuid;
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

    public String getEditorComment() {
        return editorComment;
    }

    public void setEditorComment(String editorComment) {
        this.editorComment = editorComment;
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

    public Float getRating() {
        return rating;
    }

    public void setRating(Float rating) {
        this.rating = rating;
    }

    public Integer getMiniReviewCount() {
        return miniReviewCount;
    }

    public void setMiniReviewCount(Integer miniReviewCount) {
        this.miniReviewCount = miniReviewCount;
    }

    public Integer getPowerReviewCount() {
        return powerReviewCount;
    }

    public void setPowerReviewCount(Integer powerReviewCount) {
        this.powerReviewCount = powerReviewCount;
    }

    public Integer getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(Integer likeCount) {
        this.likeCount = likeCount;
    }

    public Boolean getIsLike() {
        return isLike;
    }

    public void setIsLike(Boolean isLike) {
        this.isLike = isLike;
    }

    public Boolean getIsDiscontinued() {
        return isDiscontinued;
    }

    public void setIsDiscontinued(Boolean isDiscontinued) {
        this.isDiscontinued = isDiscontinued;
    }

    public Integer getMatchingScore() {
        return matchingScore;
    }

    public void setMatchingScore(Integer matchingScore) {
        this.matchingScore = matchingScore;
    }

    public Integer getPrice() {
        return price;
    }

    public void setPrice(Integer price) {
        this.price = price;
    }

    public Long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Long createdAt) {
        this.createdAt = createdAt;
    }

    public List<String> getKeywords() {
        return keywords;
    }

    public void setKeywords(List<String> keywords) {
        this.keywords = keywords;
    }

    public List<Price> getPrices() {
        return prices;
    }

    public void setPrices(List<Price> prices) {
        this.prices = prices;
    }

    public AdInfo getAdInfo() {
        return adInfo;
    }

    public void setAdInfo(AdInfo adInfo) {
        this.adInfo = adInfo;
    }

    public AwardEmblem getAwardEmblem() {
        return awardEmblem;
    }

    public void setAwardEmblem(AwardEmblem awardEmblem) {
        this.awardEmblem = awardEmblem;
    }

    public LinkInfo getLinkInfo() {
        return linkInfo;
    }

    public void setLinkInfo(LinkInfo linkInfo) {
        this.linkInfo = linkInfo;
    }

    public Goods getGoods() {
        return goods;
    }

    public void setGoods(Goods goods) {
        this.goods = goods;
    }

    public List<MiniReview> getMiniReviews() {
        return miniReviews;
    }

    public void setMiniReviews(List<MiniReview> miniReviews) {
        this.miniReviews = miniReviews;
    }

    public List<PowerReview> getPowerReviews() {
        return powerReviews;
    }

    public void setPowerReviews(List<PowerReview> powerReviews) {
        this.powerReviews = powerReviews;
    }

    public Integer getScrapCount() {
        return scrapCount;
    }

    public void setScrapCount(Integer scrapCount) {
        this.scrapCount = scrapCount;
    }

    @Override
    public LinkData getLinkData() {
        // A new LinkData is built on every call and not cached, so later setter changes show up in
        // the next call; a null name, image uuid or uuid passes through unchanged.
        LinkData linkData = new LinkData();
        linkData.image = this.getImageUuid();
        linkData.title = this.getName();
        // The type is always the ConnectedType.product constant as a string, whatever else the
        // product holds.
        linkData.type = ConnectedType.product.toString();
        linkData.uuid = this.getUuid();
        return linkData;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** Keep this order in step with the Parcel constructor. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Strings go first, written with writeString, which accepts null.
        dest.writeString(uuid);
        dest.writeString(name);
        dest.writeString(brandUuid);
        dest.writeString(brandName);
        dest.writeString(imageUuid);
        dest.writeString(firstCategory);
        dest.writeString(secondCategory);
        dest.writeString(editorComment);
        // Boxed numbers and flags use writeValue so a type tag precedes each one; a null writes
        // only the null tag and is read back as null.
        dest.writeValue(averOfRating);
        dest.writeValue(sumOfRating);
        dest.writeValue(rating);
        dest.writeValue(miniReviewCount);
        dest.writeValue(powerReviewCount);
        dest.writeValue(likeCount);
        dest.writeValue(isLike);
        dest.writeValue(isDiscontinued);
        dest.writeValue(matchingScore);
        dest.writeValue(price);
        dest.writeValue(createdAt);
        // Each element goes through writeValue, so Strings in keywords and Parcelable Price
        // objects in prices are both handled, the latter by their own writeToParcel.
        dest.writeList(keywords);
        dest.writeList(prices);
        // writeParcelable writes the class name before the object, and a null object is recorded
        // so readParcelable later returns null.
        dest.writeParcelable(adInfo, flags);
        dest.writeParcelable(awardEmblem, flags);
        dest.writeParcelable(linkInfo, flags);
        dest.writeParcelable(goods, flags);
        // These lists also go through writeList, so their element types must be ones
        // Parcel.writeValue can write, or writing throws at runtime.
        dest.writeList(miniReviews);
        dest.writeList(powerReviews);
        // Any new field must be written and read at the same position in both methods; scrapCount
        // is last here, so the reader ends with it too.
        dest.writeValue(scrapCount);
    }

    /**
     * Rebuilds a product by reading every field back in writeToParcel's order; a shift of even one
     * position makes later reads pick up the wrong values, and a boxed cast may throw
     * ClassCastException.
     */
    protected Product(Parcel in) {
        uuid = in.readString();
        name = in.readString();
        brandUuid = in.readString();
        brandName = in.readString();
        imageUuid = in.readString();
        firstCategory = in.readString();
        secondCategory = in.readString();
        editorComment = in.readString();
        // readValue returns whatever type its tag names, so each cast must match the boxed type
        // written: Double for averOfRating, Float for rating, Long for createdAt.
        averOfRating = (Double) in.readValue(Double.class.getClassLoader());
        sumOfRating = (Integer) in.readValue(Integer.class.getClassLoader());
        rating = (Float) in.readValue(Float.class.getClassLoader());
        miniReviewCount = (Integer) in.readValue(Integer.class.getClassLoader());
        powerReviewCount = (Integer) in.readValue(Integer.class.getClassLoader());
        likeCount = (Integer) in.readValue(Integer.class.getClassLoader());
        isLike = (Boolean) in.readValue(Boolean.class.getClassLoader());
        isDiscontinued = (Boolean) in.readValue(Boolean.class.getClassLoader());
        matchingScore = (Integer) in.readValue(Integer.class.getClassLoader());
        price = (Integer) in.readValue(Integer.class.getClassLoader());
        createdAt = (Long) in.readValue(Long.class.getClassLoader());
        // Passing each element type's class loader lets Parcel find the Price, MiniReview and
        // PowerReview CREATOR fields when it rebuilds those elements.
        keywords = readList(in, String.class.getClassLoader());
        prices = readList(in, Price.class.getClassLoader());
        // readParcelable with the declared type's class loader finds that type's CREATOR; a
        // recorded null comes back as null.
        adInfo = in.readParcelable(AdInfo.class.getClassLoader());
        awardEmblem = in.readParcelable(AwardEmblem.class.getClassLoader());
        linkInfo = in.readParcelable(LinkInfo.class.getClassLoader());
        goods = in.readParcelable(Goods.class.getClassLoader());
        miniReviews = readList(in, MiniReview.class.getClassLoader());
        powerReviews = readList(in, PowerReview.class.getClassLoader());
        scrapCount = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    /** A list written by writeList, read back as null when it was null. */
    @SuppressWarnings("unchecked")
    private static <T> List<T> readList(Parcel in, ClassLoader loader) {
        // readArrayList returns a raw ArrayList, and the unchecked cast to List<T> lets each
        // caller assign it to its own typed field; element types are not checked here.
        return in.readArrayList(loader);
    }

    public static final Creator<Product> CREATOR = new Creator<Product>() {
        @Override
        public Product createFromParcel(Parcel in) {
            return new Product(in);
        }

        @Override
        public Product[] newArray(int size) {
            return new Product[size];
        }
    };
}
