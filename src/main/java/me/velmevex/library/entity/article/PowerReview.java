/*
 * Holds one power-review feed item: a rated post about a product, with its like and comment
 * counts, comments, images, related feeds and ad, banner and event flags, built on Feed with
 * FeedType.powerreview. Most members are plain accessors for the many protocol interfaces the
 * class implements, but some values are derived rather than stored: tags are parsed from the
 * content, and brand and product names are read through productInfo. getLinkData and
 * createStoryIFeedItem each build a new object from the current state. The Parcel constructor and
 * writeToParcel must handle the same fields in the same order after Feed's own part, and several
 * nullable numbers travel as primitives, so they come back as zero rather than null.
 */
package me.velmevex.library.entity.article;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.ArrayList;
import java.util.List;

import me.velmevex.library.create.protocol.ICreateStoryIFeedItem;
import me.velmevex.library.entity.Comment;
import me.velmevex.library.entity.LinkData;
import me.velmevex.library.entity.commerce.Goods;
import me.velmevex.library.entity.object.ResourceObject;
import me.velmevex.library.entity.product.Product;
import me.velmevex.library.entity.product.connect.AbstractProductPurchaseLink;
import me.velmevex.library.entity.protocol.IBannerAttached;
import me.velmevex.library.entity.protocol.ICommentable;
import me.velmevex.library.entity.protocol.IFeedItem;
import me.velmevex.library.entity.protocol.IHasGoods;
import me.velmevex.library.entity.protocol.IHasNativeAd;
import me.velmevex.library.entity.protocol.IHasOtherFeeds;
import me.velmevex.library.entity.protocol.IHasProduct;
import me.velmevex.library.entity.protocol.IHasPurchaseLink;
import me.velmevex.library.entity.protocol.IHasResources;
import me.velmevex.library.entity.protocol.IHasReviewTitle;
import me.velmevex.library.entity.protocol.IHasTags;
import me.velmevex.library.entity.protocol.IIsEventReview;
import me.velmevex.library.entity.protocol.ILikable;
import me.velmevex.library.entity.protocol.IRating;
import me.velmevex.library.entity.request.type.RequestGetScrapType;
import me.velmevex.library.entity.sns.OtherFeed;
import me.velmevex.library.entity.type.FeedType;
import me.velmevex.library.sns.ad.entity.AdInfo;
import me.velmevex.library.sns.ad.entity.NativeAd;
import me.velmevex.library.sns.ad.protocol.IAdvertisement;
import me.velmevex.library.utils.StringParser;

/**
 * 파워리뷰 피드
 */
public class PowerReview extends Feed implements ILikable, ICommentable, IHasOtherFeeds, LinkData.ISharable, IHasResources, IHasTags, IHasProduct, IHasReviewTitle, IRating, IHasGoods, IBannerAttached, IHasNativeAd, ICreateStoryIFeedItem, IAdvertisement, IIsEventReview,
        IHasPurchaseLink {

    /**
     * Counts and flags are boxed so an unset value can stay null here, but writeToParcel writes a
     * null likeCount, commentCount, numOfResources or otherFeedsCount as 0, and a null rating as
     * 0.0f.
     */
    private Integer likeCount;
    private Boolean isLike;
    private Integer commentCount;
    private List<Comment> comments;
    private ResourceObject mainResource;
    private List<ResourceObject> resources;
    /**
     * 파워리뷰에 달린 이미지 수
     */
    private Integer numOfResources = null;
    /**
     * getBrand, getProduct and the share title all read through this field; the two getters do no
     * null check, so it must be set before they are called.
     */
    private Product productInfo;
    private List<OtherFeed> otherFeeds;
    private Float rating;
    /**
     * Although deprecated, it is still written to and read from the parcel, so removing it means
     * changing both sides in step.
     */
    @Deprecated
    private List<Goods> goodsList;
    private AbstractProductPurchaseLink purchaseLink;
    private RequestGetScrapType requestGetScrapType;
    private Boolean isBannerAttached;
    /**
     * 이 리뷰가 고정 광고로 지정된 피드인지 여부를 나타내는 값
     */
    private Boolean isFixedAdvertisement;
    /**
     * 고정 광고로 지정된 피드인 경우의 uuid
     */
    private String fixedAdUuid;

    private NativeAd nativeAd;
    /**
     * 지금 이 리뷰에 달린 '다른리뷰' 피드 수.
     */
    private Integer otherFeedsCount;

    private AdInfo adInfo;
    /**
     * 이 리뷰가 이벤트용 리뷰인지 여부
     */
    private Boolean isEventReview;

    /**
     * Passes the feed type and this class up to Feed; createStoryIFeedItem also builds its reduced
     * copy through this constructor.
     */
    public PowerReview() {
        super(FeedType.powerreview, PowerReview.class);
    }

    /**
     * @return The requestGetScrapType
     */
    public RequestGetScrapType getRequestGetScrapType() {
        return requestGetScrapType;
    }

    /**
     * @param requestGetScrapType The requestGetScrapType
     */
    public void setRequestGetScrapType(RequestGetScrapType requestGetScrapType) {
        this.requestGetScrapType = requestGetScrapType;
    }

    @Override
    protected void finalize() throws Throwable {
        // setResources and setOtherFeeds keep the caller's list as given, so only the references
        // are dropped here, not the lists emptied.
        if (resources != null) {
            resources = null;
        }

        productInfo = null;
        mainResource = null;

        if (otherFeeds != null){
            otherFeeds = null;
        }

        super.finalize();
    }

    ////////////////////////////////////////////////////////////////////
    // Interface 구현부
    ////////////////////////////////////////////////////////////////////
    // ************************************************************************************************************
    // -------- IHasTags --------
    // ************************************************************************************************************
    @Override
    @JsonIgnore
    public List<String> getTagsAsList() {
        // Computed on every call from Feed's converted content and never stored, so tags always
        // follow the current content; @JsonIgnore keeps it out of JSON, and writeToParcel does not
        // write it either.
        return StringParser.parseHashtags(super.convertContent());
    }

    // ************************************************************************************************************
    // -------- IHasProduct --------
    // ************************************************************************************************************
    @Override
    public Product getProductInfo() {
        return productInfo;
    }

    @Override
    public void setProductInfo(Product productInfo) {
        this.productInfo = productInfo;
    }

    // ************************************************************************************************************
    // -------- IHasResources --------
    // ************************************************************************************************************
    @Override
    public ResourceObject getMainResource() {
        return mainResource;
    }

    @Override
    public void setMainResource(ResourceObject image) {
        this.mainResource = image;
    }

    @Override
    public List<ResourceObject> getResources() {
        return resources;
    }

    @Override
    public void setResources(List<ResourceObject> images) {
        this.resources = images;
    }

    @Override
    public Integer getNumOfResources() {
        return numOfResources;
    }

    @Override
    public void setNumOfResources(Integer numOfResources) {
        this.numOfResources = numOfResources;
    }

    // ************************************************************************************************************
    // -------- ICommentable --------
    // ************************************************************************************************************
    @Override
    public void setComments(List<Comment> commentReviewsList) {
        this.comments = commentReviewsList;
    }

    @Override
    public List<Comment> getComments() {
        return comments;
    }

    @Override
    public Integer getCommentCount() {
        return commentCount;
    }

    @Override
    public void setCommentCount(Integer commentCount) {
        this.commentCount = commentCount;
    }

    // ************************************************************************************************************
    // -------- ILikable --------
    // ************************************************************************************************************
    @Override
    public Integer getLikeCount() {
        return likeCount;
    }

    @Override
    public void setLikeCount(Integer likeCount) {
        this.likeCount = likeCount;
    }

    // ************************************************************************************************************
    // -------- ISharable --------
    // ************************************************************************************************************
    @Override
    @JsonIgnore
    public LinkData getLinkData() {
        // Any exception while building, for example from a null productInfo, makes the method
        // return null instead of a half-filled LinkData, so callers must handle a null result.
        try {
            LinkData data = new LinkData();
            // The title puts brand and product name on two lines: brand "A" and name "B" give
            // "A\nB". A null name part appears as the text "null" because of string concatenation.
            data.title = productInfo.getBrandName() + "\n" + productInfo.getName();
            data.userName = getActor().getNickname();
            data.content = super.convertContentAbstract();
            data.type = getVerb().toString();
            data.uuid = getUuid();
            ResourceObject image = getMainResource();
            // Without a main resource, the image field keeps whatever default LinkData gives it.
            if (image != null) data.image = image.getImageResourceUuid();
            return data;
        }
        catch (Exception e) {
            return null;
        }

    }

    // ************************************************************************************************************
    // -------- IRating --------
    // ************************************************************************************************************
    @Override
    public Float getRating() {
        return rating;
    }

    @Override
    public void setRating(Float rating) {
        this.rating = rating;
    }

    // ************************************************************************************************************
    // -------- ILikable --------
    // ************************************************************************************************************
    @Override
    public Boolean getIsLike() {
        return isLike;
    }

    @Override
    public void setIsLike(Boolean isLike) {
        this.isLike = isLike;
    }

    /**
     * Brand and product are derived from productInfo, so this setter and setProduct ignore their
     * argument, and any value passed in is lost.
     */
    @Override
    public void setBrand(String brand) {
        // nop
    }

    @Override
    public void setProduct(String product) {
        // nop
    }

    @Override
    @JsonIgnore
    public String getBrand() {
        // Throws NullPointerException when productInfo is null. @JsonIgnore keeps this derived
        // value out of JSON output.
        return productInfo.getBrandName();
    }

    @Override
    @JsonIgnore
    public String getProduct() {
        return productInfo.getName();
    }

    // ************************************************************************************************************
    // -------- IHasOtherFeeds --------
    // ************************************************************************************************************
    @Override
    public void setOtherFeeds(List<OtherFeed> otherFeeds) {
        this.otherFeeds = otherFeeds;
    }

    @Override
    public List<OtherFeed> getOtherFeeds() {
        return otherFeeds;
    }

    // ************************************************************************************************************
    // -------- IHasGoods --------
    // ************************************************************************************************************
    @Override
    @Deprecated
    public List<Goods> getGoodsList() {
        return goodsList;
    }

    @Override
    @Deprecated
    public void setGoodsList(List<Goods> goodsList) {
        this.goodsList = goodsList;
    }

    // ************************************************************************************************************
    // -------- IBannerAttached --------
    // ************************************************************************************************************
    @Override
    public Boolean getIsBannerAttached() {
        return isBannerAttached;
    }

    @Override
    public void setIsBannerAttached(Boolean isBannerAttached) {
        this.isBannerAttached = isBannerAttached;
    }

    @Override
    public Boolean getIsFixedAdvertisement() {
        return isFixedAdvertisement;
    }

    @Override
    public void setIsFixedAdvertisement(Boolean isFixedAdvertisement) {
        this.isFixedAdvertisement = isFixedAdvertisement;
    }

    @Override
    public String getFixedAdUuid() {
        return fixedAdUuid;
    }

    @Override
    public void setFixedAdUuid(String fixedAdUuid) {
        this.fixedAdUuid = fixedAdUuid;
    }

    // ************************************************************************************************************
    // -------- IHasNativeAd --------
    // ************************************************************************************************************
    @Override
    public NativeAd getNativeAd() {
        return nativeAd;
    }

    @Override
    public void setNativeAd(NativeAd nadAd) {
        this.nativeAd = nadAd;
    }

    @Override
    public void setOtherFeedsCount(Integer count) {
        this.otherFeedsCount = count;
    }

    @Override
    public Integer getOtherFeedsCount() {
        return otherFeedsCount;
    }

    // ************************************************************************************************************
    // -------- ICreateStoryIFeedItem --------
    // ************************************************************************************************************
    @Override
    public IFeedItem createStoryIFeedItem() {
        // The story copy carries only the uuid, main resource and product info, and leaves all
        // counts, comments and flags unset. The resource and product are the same objects, not
        // copies, so changing them through the copy also changes this review.
        final PowerReview storyPowerReview = new PowerReview();
        storyPowerReview.setUuid(getUuid());
        storyPowerReview.setMainResource(getMainResource());
        storyPowerReview.setProductInfo(getProductInfo());
        return storyPowerReview;
    }

    @Override
    public AdInfo getAdInfo() {
        return adInfo;
    }

    @Override
    public void setAdInfo(AdInfo adInfo) {
        this.adInfo = adInfo;
    }

    @Override
    public Boolean getIsEventReview() {
        return isEventReview;
    }

    @Override
    public void setIsEventReview(Boolean isEventReview) {
        this.isEventReview = isEventReview;
    }

    // ************************************************************************************************************
    // -------- IHasPurchaseLink --------
    // ************************************************************************************************************
    @Override
    public AbstractProductPurchaseLink getPurchaseLink() {
        return purchaseLink;
    }

    @Override
    public void setPurchaseLink(AbstractProductPurchaseLink object) {
        this.purchaseLink = object;
    }

    ////////////////////////////////////////////////////////////////////
    // Parcelable 구현부
    ////////////////////////////////////////////////////////////////////
    protected PowerReview(Parcel in) {
        // Reads fields in exactly the order writeToParcel writes them, after Feed's own data.
        // Reordering or adding a field on one side only shifts every later read onto the wrong
        // bytes.
        super(in);
        // Counts are read as plain ints, so a null that writeToParcel sent as 0 returns as 0, not
        // null. The same holds for numOfResources and otherFeedsCount.
        this.likeCount = in.readInt();
        // Boolean flags go through readValue, which keeps null distinct from false across the
        // round trip.
        this.isLike = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.commentCount = in.readInt();
        // Each list is created empty and then filled by readList, so a list written as null comes
        // back as an empty list.
        this.comments = new ArrayList<Comment>();
        in.readList(this.comments, Comment.class.getClassLoader());
        this.mainResource = in.readParcelable(ResourceObject.class.getClassLoader());
        this.resources = new ArrayList<ResourceObject>();
        in.readList(this.resources, ResourceObject.class.getClassLoader());
        this.numOfResources = in.readInt();
        this.productInfo = in.readParcelable(Product.class.getClassLoader());
        this.otherFeeds = new ArrayList<OtherFeed>();
        in.readList(this.otherFeeds, OtherFeed.class.getClassLoader());
        // A null rating was written as 0.0f, so after unparcelling it reads as a zero rating.
        this.rating = in.readFloat();
        this.goodsList = new ArrayList<Goods>();
        in.readList(this.goodsList, Goods.class.getClassLoader());
        this.purchaseLink = in.readParcelable(AbstractProductPurchaseLink.class.getClassLoader());
        this.requestGetScrapType = in.readParcelable(RequestGetScrapType.class.getClassLoader());
        this.isBannerAttached = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.isFixedAdvertisement = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.fixedAdUuid = in.readString();
        this.nativeAd = in.readParcelable(NativeAd.class.getClassLoader());
        this.otherFeedsCount = in.readInt();
        this.adInfo = in.readParcelable(AdInfo.class.getClassLoader());
        this.isEventReview = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // writeInt needs a primitive, so a null count is written as 0; for example, likeCount null
        // arrives as 0 on the other side.
        dest.writeInt(this.likeCount == null ? 0 : this.likeCount);
        dest.writeValue(this.isLike);
        dest.writeInt(this.commentCount == null ? 0 : this.commentCount);
        dest.writeList(this.comments);
        dest.writeParcelable(this.mainResource, 0);
        dest.writeList(this.resources);
        dest.writeInt(this.numOfResources == null ? 0 : this.numOfResources);
        dest.writeParcelable(this.productInfo, 0);
        dest.writeList(this.otherFeeds);
        // A null rating is written as 0.0f, the float counterpart of the zero used for the counts.
        dest.writeFloat(this.rating == null ? 0.0f : this.rating);
        dest.writeList(this.goodsList);
        dest.writeParcelable(this.purchaseLink, 0);
        dest.writeParcelable(this.requestGetScrapType, 0);
        dest.writeValue(this.isBannerAttached);
        dest.writeValue(this.isFixedAdvertisement);
        dest.writeString(this.fixedAdUuid);
        dest.writeParcelable(this.nativeAd, 0);
        dest.writeInt(otherFeedsCount == null ? 0 : otherFeedsCount);
        dest.writeParcelable(this.adInfo, 0);
        dest.writeValue(this.isEventReview);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcel uses this to rebuild a PowerReview through the protected constructor and to allocate
     * typed arrays.
     */
    public static final Parcelable.Creator<PowerReview> CREATOR = new Parcelable.Creator<PowerReview>() {
        @Override
        public PowerReview createFromParcel(Parcel source) {
            return new PowerReview(source);
        }

        @Override
        public PowerReview[] newArray(int size) {
            return new PowerReview[size];
        }
    };
}
