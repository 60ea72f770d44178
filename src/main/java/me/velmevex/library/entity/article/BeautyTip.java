/*
 * Models a beauty-tip feed entry as a Feed subclass. It holds like and comment data, media
 * resources, a title, related feeds, ad and banner flags, products and a post category, exposed
 * through getters and setters that back the many protocol interfaces it implements. Two views are
 * derived from this state: getLinkData packs title, actor nickname, content abstract, verb and
 * main image into a LinkData for sharing, and getTagsAsList pulls hashtags from title plus
 * content. createStoryIFeedItem yields a slim copy with just uuid, main resource and title. The
 * Parcel constructor and writeToParcel must handle the parcelled fields in the same order, after
 * Feed's own part, so CREATOR can rebuild an instance.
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
import me.velmevex.library.entity.product.Product;
import me.velmevex.library.entity.protocol.IBannerAttached;
import me.velmevex.library.entity.protocol.ICommentable;
import me.velmevex.library.entity.protocol.IFeedItem;
import me.velmevex.library.entity.protocol.IHasNativeAd;
import me.velmevex.library.entity.protocol.IHasOtherFeeds;
import me.velmevex.library.entity.protocol.IHasPostCategory;
import me.velmevex.library.entity.protocol.IHasProducts;
import me.velmevex.library.entity.protocol.IHasResources;
import me.velmevex.library.entity.protocol.IHasTags;
import me.velmevex.library.entity.protocol.IHasTitle;
import me.velmevex.library.entity.protocol.ILikable;
import me.velmevex.library.entity.sns.OtherFeed;
import me.velmevex.library.entity.type.FeedType;
import me.velmevex.library.sns.ad.entity.NativeAd;
import me.velmevex.library.utils.StringParser;
import me.velmevex.library.utils.TextUtils;

public class BeautyTip extends Feed implements ILikable, ICommentable, IHasOtherFeeds, IHasResources, IHasTags, LinkData.ISharable, IHasTitle
        , IBannerAttached, IHasNativeAd, IHasProducts, ICreateStoryIFeedItem, IHasPostCategory {

    /**
     * Counts are boxed so they can be null before data arrives. writeToParcel writes a null count
     * as 0, so likeCount, commentCount, numOfResources and otherFeedsCount always come back
     * non-null from a Parcel.
     */
    private Integer likeCount;
    private List<Comment> comments;
    private Integer commentCount;
    private ResourceObject mainResource;
    private Integer numOfResources;
    private List<ResourceObject> resources;
    private String title;
    /**
     * Unlike the counts, this flag is written with writeValue, so null, true and false all survive
     * a parcel round trip.
     */
    private Boolean isLiked;
    private List<OtherFeed> otherFeeds;
    private String fixedAdUuid;
    private NativeAd nativeAd;
    private Boolean isBannerAttached;
    private Boolean isFixedAdvertisement;
    private List<Product> productInfos;
    private Integer otherFeedsCount;
    private String postCategory;
    private String postCategoryText;
    private String homeImgUuid;

    /**
     * Drops the references to the resource list, main resource and comment list before handing off
     * to the superclass finalizer.
     */
    @Override
    protected void finalize() throws Throwable {
        if (resources != null) {
            resources = null;
        }
        mainResource = null;
        if (this.comments != null) {
            this.comments = null;
        }
        super.finalize();
    }

    /**
     * The default constructor tags the feed as FeedType.beautytip. Subclasses go through the
     * protected constructor to supply their own type while still passing BeautyTip.class to Feed.
     */
    public BeautyTip() {
        this(FeedType.beautytip);
    }

    protected BeautyTip(FeedType type) {
        super(type, BeautyTip.class);
    }

    public Integer getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(Integer likeCount) {
        this.likeCount = likeCount;
    }

    public void setComments(List<Comment> comments) {
        this.comments = comments;
    }

    public List<Comment> getComments() {
        return this.comments;
    }

    public Integer getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(Integer commentCount) {
        this.commentCount = commentCount;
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

    @JsonIgnore
    @Override
    public LinkData getLinkData() {
        try {
            LinkData linkData = new LinkData();
            linkData.title = this.getTitle();
            linkData.userName = this.getActor().getNickname();
            linkData.content = this.convertContentAbstract();
            linkData.type = this.getVerb().toString();
            linkData.uuid = this.getUuid();
            // image is only assigned when a main resource exists; otherwise it keeps whatever
            // LinkData starts with.
            ResourceObject ro = this.getMainResource();
            if (ro != null) {
                linkData.image = ro.getImageResourceUuid();
            }
            return linkData;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @JsonIgnore
    @Override
    public List<String> getTagsAsList() {
        // A non-empty title is followed by a space before the content, and a null or empty part
        // counts as "". Title "Glow" and content "#tip" give "Glow #tip".
        String content = TextUtils.isEmpty(title) ? "" : title + " ";
        String contentstr = convertContent();
        content += TextUtils.isEmpty(contentstr) ? "" : contentstr;
        // The parser receives the combined text, so hashtags in either the title or the content
        // are found; with both empty it gets "".
        return StringParser.parseHashtags(content);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Boolean getIsLike() {
        return isLiked;
    }

    public void setIsLike(Boolean isLiked) {
        this.isLiked = isLiked;
    }

    @Override
    public List<OtherFeed> getOtherFeeds() {
        return otherFeeds;
    }

    @Override
    public void setOtherFeeds(List<OtherFeed> otherFeeds) {
        this.otherFeeds = otherFeeds;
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

    @Override
    public List<Product> getProductInfos() {
        return productInfos;
    }

    @Override
    public void setProductInfos(List<Product> productInfos) {
        this.productInfos = productInfos;
    }

    @Override
    public void setOtherFeedsCount(Integer count) {
        otherFeedsCount = count;
    }

    @Override
    public Integer getOtherFeedsCount() {
        return otherFeedsCount;
    }

    /**
     * Built through the public constructor, so the copy's type is beautytip. Only uuid, main
     * resource and title are copied, and the main resource is the same object rather than a copy,
     * so changes to it show in both items. This class's other fields stay null on the copy.
     */
    @Override
    public IFeedItem createStoryIFeedItem() {
        BeautyTip feedItem = new BeautyTip();
        feedItem.setUuid(this.getUuid());
        feedItem.setMainResource(this.getMainResource());
        feedItem.setTitle(this.getTitle());
        return feedItem;
    }

    @Override
    public String getPostCategory() {
        return postCategory;
    }

    @Override
    public void setPostCategory(String postCategory) {
        this.postCategory = postCategory;
    }

    @Override
    public String getPostCategoryText() {
        return postCategoryText;
    }

    @Override
    public void setPostCategoryText(String postCategoryText) {
        this.postCategoryText = postCategoryText;
    }

    public String getHomeImgUuid() {
        return homeImgUuid;
    }

    public void setHomeImgUuid(String homeImgUuid) {
        this.homeImgUuid = homeImgUuid;
    }

    /**
     * Reads in exactly the order writeToParcel writes, after super(in) has consumed Feed's part.
     * Adding, removing or reordering a field on one side only misaligns every later read.
     */
    protected BeautyTip(Parcel in) {
        super(in);
        likeCount = in.readInt();
        isLiked = (Boolean) in.readValue(Boolean.class.getClassLoader());
        commentCount = in.readInt();
        // Each list is created empty first because readList appends into the list it is given.
        // That leaves comments, resources, otherFeeds and productInfos non-null after
        // unparcelling, even if they were null when written.
        comments = new ArrayList<Comment>();
        in.readList(comments, Comment.class.getClassLoader());
        // readParcelable returns null when a null was written, so an absent main resource or
        // native ad stays absent.
        mainResource = in.readParcelable(ResourceObject.class.getClassLoader());
        resources = new ArrayList<ResourceObject>();
        in.readList(resources, ResourceObject.class.getClassLoader());
        numOfResources = in.readInt();
        title = in.readString();
        otherFeeds = new ArrayList<OtherFeed>();
        in.readList(otherFeeds, OtherFeed.class.getClassLoader());
        isBannerAttached = (Boolean) in.readValue(Boolean.class.getClassLoader());
        isFixedAdvertisement = (Boolean) in.readValue(Boolean.class.getClassLoader());
        fixedAdUuid = in.readString();
        nativeAd = in.readParcelable(NativeAd.class.getClassLoader());
        productInfos = new ArrayList<Product>();
        in.readList(productInfos, Product.class.getClassLoader());
        otherFeedsCount = in.readInt();
        postCategory = in.readString();
        postCategoryText = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // writeInt takes a primitive, and unboxing a null Integer would throw, so a null count is
        // written as 0.
        dest.writeInt(likeCount == null ? 0 : likeCount);
        dest.writeValue(isLiked);
        dest.writeInt(commentCount == null ? 0 : commentCount);
        dest.writeList(comments);
        // Flags 0 marks a plain write. writeParcelable accepts null here and readParcelable
        // restores it as null.
        dest.writeParcelable(mainResource, 0);
        dest.writeList(resources);
        dest.writeInt(numOfResources == null ? 0 : numOfResources);
        dest.writeString(title);
        dest.writeList(otherFeeds);
        dest.writeValue(isBannerAttached);
        dest.writeValue(isFixedAdvertisement);
        dest.writeString(fixedAdUuid);
        dest.writeParcelable(nativeAd, 0);
        dest.writeList(productInfos);
        dest.writeInt(otherFeedsCount == null ? 0 : otherFeedsCount);
        dest.writeString(postCategory);
        dest.writeString(postCategoryText);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android's Parcelable mechanism looks up this static CREATOR field to rebuild instances.
     * createFromParcel delegates to the Parcel constructor, and newArray only allocates.
     */
    public static final Parcelable.Creator<BeautyTip> CREATOR = new Creator<BeautyTip>() {
        @Override
        public BeautyTip createFromParcel(Parcel source) {
            return new BeautyTip(source);
        }

        @Override
        public BeautyTip[] newArray(int size) {
            return new BeautyTip[size];
        }
    };
}
