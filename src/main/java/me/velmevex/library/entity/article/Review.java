/*
 * Models a product review entry in a feed, on top of the Feed base, with its brand, product,
 * rating, title, resources, like and comment state, related feeds and ad markers. Most members are
 * plain accessors that the implemented protocol interfaces call through. Share data is assembled
 * from the brand, the product, the author's nickname, the content abstract and the main resource,
 * and tags are parsed out of the converted content. createStoryIFeedItem builds a trimmed Review
 * that carries only identity, image and product labels. The Parcel writer and the Parcel
 * constructor must list the same fields in the same order after the base class's own data.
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
import me.velmevex.library.entity.object.ResourceObject;
import me.velmevex.library.entity.protocol.IBannerAttached;
import me.velmevex.library.entity.protocol.ICommentable;
import me.velmevex.library.entity.protocol.IFeedItem;
import me.velmevex.library.entity.protocol.IHasNativeAd;
import me.velmevex.library.entity.protocol.IHasOtherFeeds;
import me.velmevex.library.entity.protocol.IHasResources;
import me.velmevex.library.entity.protocol.IHasReviewTitle;
import me.velmevex.library.entity.protocol.IHasTags;
import me.velmevex.library.entity.protocol.ILikable;
import me.velmevex.library.entity.request.type.RequestGetScrapType;
import me.velmevex.library.entity.sns.OtherFeed;
import me.velmevex.library.entity.type.FeedType;
import me.velmevex.library.sns.ad.entity.NativeAd;
import me.velmevex.library.utils.StringParser;

public class Review extends Feed implements ILikable, ICommentable, IHasOtherFeeds, IHasResources, IHasTags, LinkData.ISharable, IHasReviewTitle, IBannerAttached, IHasNativeAd, ICreateStoryIFeedItem {

    /**
     * Counters and flags are boxed, so null stands for a value that was never set. After a Parcel
     * round trip a null count comes back as 0.
     */
    private Integer             likeCount;
    private Boolean 			isLike;
    private Integer             commentCount;
    private List<Comment> 		comments;
    private ResourceObject 		mainResource;
    private List<ResourceObject>resources;
    private Integer 			numOfResources;
    private List<OtherFeed> 	otherFeeds;
    private String              title;
    private String              brand;
    private String              product;
    private Float               rating;
    /**
     * Only stored here and carried through the Parcel; nothing else in this class reads it.
     */
    private RequestGetScrapType requestGetScrapType;
    /** 광고 띠배너 */
    private Boolean 			isBannerAttached;

    /** 고정 광고 */ /** 이 피드가 고정 광고 피드 여부 */
    private Boolean isFixedAdvertisement;
    /** 고정 광고 피드의 uuid */
    private String fixedAdUuid;

    /** 네이티브 광고 모델 */
    private NativeAd nativeAd;

    /**
     * Kept apart from otherFeeds, so the count need not match the size of that list.
     */
    private Integer 			otherFeedsCount;

    public RequestGetScrapType getRequestGetScrapType() {
        return requestGetScrapType;
    }

    public void setRequestGetScrapType(RequestGetScrapType requestGetScrapType) {
        this.requestGetScrapType = requestGetScrapType;
    }

    /**
     * Drops the lists and references held by this review, without emptying the lists, before
     * the base finalizer runs.
     */
    @Override
    protected void finalize() throws Throwable {
        if(resources != null) {
            resources = null;
        }
        mainResource = null;

        if(otherFeeds != null) {
            otherFeeds = null;
        }

        super.finalize();
    }

    /**
     * Tags the base with the review feed type and this class. The JSON mapper and
     * createStoryIFeedItem use this no-argument form.
     */
    public Review() {
        super(FeedType.review, Review.class);
    }

    @Override
    @JsonIgnore
    public LinkData getLinkData() {
        // Any exception in building the share data, for example from a null actor or verb, makes
        // the whole method return null instead of partial data.
        try {
            LinkData linkData = new LinkData();
            // Brand and product go on two lines, e.g. brand "BrandA" and product "Cream" give the
            // title "BrandA\nCream".
            linkData.title = getBrand() + "\n" + getProduct();
            linkData.userName = getActor().getNickname();
            linkData.content = convertContentAbstract();
            linkData.type = getVerb().toString();
            linkData.uuid = getUuid();

            // The image is optional; without a main resource the image field of linkData is not
            // set here.
            ResourceObject resourceObject = getMainResource();
            if(resourceObject != null)
                linkData.image = resourceObject.getImageResourceUuid();

            return linkData;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public Integer getLikeCount() {
        return likeCount;
    }

    @Override
    public void setLikeCount(Integer likeCount) {
        this.likeCount = likeCount;
    }

    @Override
    public Boolean getIsLike() {
        return isLike;
    }

    @Override
    public void setIsLike(Boolean isLike) {
        this.isLike = isLike;
    }

    @Override
    public Integer getCommentCount() {
        return commentCount;
    }

    @Override
    public void setCommentCount(Integer commentCount) {
        this.commentCount = commentCount;
    }

    @Override
    public List<Comment> getComments() {
        return comments;
    }

    @Override
    public void setComments(List<Comment> comments) {
        this.comments = comments;
    }

    @Override
    public ResourceObject getMainResource() {
        return mainResource;
    }

    @Override
    public void setMainResource(ResourceObject mainResource) {
        this.mainResource = mainResource;
    }

    @Override
    public List<ResourceObject> getResources() {
        return resources;
    }

    @Override
    public void setResources(List<ResourceObject> resources) {
        this.resources = resources;
    }

    @Override
    public Integer getNumOfResources() {
        return numOfResources;
    }

    @Override
    public void setNumOfResources(Integer numOfResources) {
        this.numOfResources = numOfResources;
    }

    @Override
    public List<OtherFeed> getOtherFeeds() {
        return otherFeeds;
    }

    @Override
    public void setOtherFeeds(List<OtherFeed> otherFeeds) {
        this.otherFeeds = otherFeeds;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String getBrand() {
        return brand;
    }

    @Override
    public void setBrand(String brand) {
        this.brand = brand;
    }

    @Override
    public String getProduct() {
        return product;
    }

    @Override
    public void setProduct(String product) {
        this.product = product;
    }

    public Float getRating() {
        return rating;
    }

    public void setRating(Float rating) {
        this.rating = rating;
    }

    @Override
    public List<String> getTagsAsList() {
        // Tags are not stored. They are parsed again from the converted content on each call, so
        // they always follow the current content.
        return StringParser.parseHashtags(convertContent());
    }

    @Override
    public Boolean getIsBannerAttached() {
        return isBannerAttached;
    }

    @Override
    public void setIsBannerAttached(Boolean isAttached) {
        this.isBannerAttached = isAttached;
    }

    @Override
    public Boolean getIsFixedAdvertisement() {
        return isFixedAdvertisement;
    }

    @Override
    public void setIsFixedAdvertisement(Boolean fixedAdvertisement) {
        isFixedAdvertisement = fixedAdvertisement;
    }

    @Override
    public String getFixedAdUuid() {
        return fixedAdUuid;
    }

    @Override
    public void setFixedAdUuid(String fixedAdUuid) {
        this.fixedAdUuid = fixedAdUuid;
    }

    @Override
    public NativeAd getNativeAd() {
        return nativeAd;
    }

    @Override
    public void setNativeAd(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    @Override
    public void setOtherFeedsCount(Integer otherFeedsCount) {
        this.otherFeedsCount = otherFeedsCount;
    }

    @Override
    public Integer getOtherFeedsCount() {
        return otherFeedsCount;
    }

    @Override
    public IFeedItem createStoryIFeedItem() {
        // The copy gets only the uuid, main resource, brand and product. Every other field stays
        // at the default from the no-argument constructor, so counters, comments and ad state are
        // null.
        Review review = new Review();
        review.setUuid(this.getUuid());
        // The same ResourceObject instance is handed to the copy, so changes to it show in both
        // reviews.
        review.setMainResource(this.getMainResource());

        review.setBrand(this.getBrand());
        review.setProduct(this.getProduct());
        return review;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base class writes first, and the Parcel constructor reads the base first as well.
        // Adding a field here means adding its read at the same position there.
        super.writeToParcel(dest, flags);
        // writeInt cannot take null, so a null count is written as 0. For example, a null
        // likeCount is read back as 0, not null.
        dest.writeInt(this.likeCount == null ? 0 : this.likeCount);
        // writeValue keeps null apart from false, so the three states of isLike survive the round
        // trip.
        dest.writeValue(this.isLike);
        dest.writeInt(this.commentCount == null ? 0 : this.commentCount);
        dest.writeList(this.comments);
        dest.writeParcelable(this.mainResource, 0);
        dest.writeList(this.resources);
        dest.writeInt(numOfResources == null ? 0 : numOfResources);
        dest.writeList(this.otherFeeds);
        dest.writeString(this.title);
        dest.writeString(this.brand);
        dest.writeString(this.product);
        // A null rating is written as 0 and comes back as 0.0f, the same value as a real zero
        // rating.
        dest.writeFloat(this.rating == null ? 0 : this.rating);
        dest.writeParcelable(this.requestGetScrapType, 0);
        dest.writeValue(this.isBannerAttached);

        // 고정 광고
        dest.writeValue(this.isFixedAdvertisement);
        dest.writeString(this.fixedAdUuid);

        // 네이티브 광고
        dest.writeParcelable(this.nativeAd, 0);

        // Last field in the stream; the constructor reads it last too.
        dest.writeInt(this.otherFeedsCount == null ? 0 : this.otherFeedsCount);
    }

    protected Review(Parcel in) {
        super(in);
        this.likeCount = in.readInt();
        this.isLike = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.commentCount = in.readInt();
        // The list is created before readList fills it, so comments is never null after
        // unparcelling, even if it was null when written.
        this.comments = new ArrayList<Comment>();
        in.readList(this.comments, Comment.class.getClassLoader());
        this.mainResource = in.readParcelable(ResourceObject.class.getClassLoader());
        this.resources = new ArrayList<ResourceObject>();
        in.readList(this.resources, ResourceObject.class.getClassLoader());
        this.numOfResources = in.readInt();
        this.otherFeeds = new ArrayList<OtherFeed>();
        in.readList(this.otherFeeds, OtherFeed.class.getClassLoader());
        this.title = in.readString();
        this.brand = in.readString();
        this.product = in.readString();
        // The Float is boxed again from the primitive read, so it is never null here.
        this.rating = in.readFloat();
        this.requestGetScrapType = in.readParcelable(RequestGetScrapType.class.getClassLoader());
        this.isBannerAttached = (Boolean) in.readValue(Boolean.class.getClassLoader());

        // 고정 광고
        this.isFixedAdvertisement = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.fixedAdUuid = in.readString();

        // 네이티브 광고
        this.nativeAd = in.readParcelable(NativeAd.class.getClassLoader());

        // Read as a primitive int, so otherFeedsCount is never null after unparcelling.
        this.otherFeedsCount = in.readInt();
    }

    /**
     * Android uses this creator to rebuild Review objects and arrays from a Parcel, through the
     * protected Parcel constructor.
     */
    public static final Parcelable.Creator<Review> CREATOR = new Parcelable.Creator<Review>() {
        @Override
        public Review createFromParcel(Parcel source) {
            return new Review(source);
        }

        @Override
        public Review[] newArray(int size) {
            return new Review[size];
        }
    };
}
