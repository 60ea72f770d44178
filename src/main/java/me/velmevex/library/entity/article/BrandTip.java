/*
 * Models a brand-tip feed entry as a Feed subclass. It carries like and comment data, media
 * resources, a title, an attachedTo string and a RequestGetScrapType, through getters and setters
 * that back the interfaces it implements. getLinkData derives a shareable LinkData from the actor,
 * content abstract, verb, uuid and main image. The Parcel constructor and writeToParcel move the
 * state through a Parcel in one fixed order after the Feed superclass's fields.
 */
package me.velmevex.library.entity.article;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.ArrayList;
import java.util.List;

import me.velmevex.library.entity.Comment;
import me.velmevex.library.entity.LinkData;
import me.velmevex.library.entity.object.ResourceObject;
import me.velmevex.library.entity.protocol.IAttachedTo;
import me.velmevex.library.entity.protocol.ICommentable;
import me.velmevex.library.entity.protocol.IHasResources;
import me.velmevex.library.entity.protocol.IHasTitle;
import me.velmevex.library.entity.protocol.ILikable;
import me.velmevex.library.entity.request.type.RequestGetScrapType;
import me.velmevex.library.entity.type.FeedType;

public class BrandTip extends Feed implements IAttachedTo, ILikable, ICommentable
        , IHasTitle, IHasResources, LinkData.ISharable {

    /**
     * Boxed counts may be null in memory, but they are written as 0 and read back with readInt, so
     * after unparcelling they are always non-null.
     */
    private Integer likeCount;
    private List<Comment> comments;
    private Integer commentCount;
    private ResourceObject mainResource;
    private Integer numOfResources;
    private List<ResourceObject> resources;
    private Boolean isLiked;
    private String title;
    private String attachedTo;
    /**
     * Parcelled with writeParcelable and readParcelable between numOfResources and title, so a
     * null value comes back as null.
     */
    private RequestGetScrapType requestGetScrapType;

    public RequestGetScrapType getRequestGetScrapType() {
        return requestGetScrapType;
    }

    public void setRequestGetScrapType(RequestGetScrapType requestGetScrapType) {
        this.requestGetScrapType = requestGetScrapType;
    }

    /**
     * Clears the resource list and main resource before the superclass finalizer runs; the comment
     * list is left as it is.
     */
    @Override
    protected void finalize() throws Throwable {
        if (resources != null) {
            resources = null;
        }
        mainResource = null;
        super.finalize();
    }

    /**
     * The default constructor tags the feed as FeedType.brandtip. The protected constructor lets
     * subclasses pass another type while still registering BrandTip.class with Feed.
     */
    public BrandTip() {
        this(FeedType.brandtip);
    }

    protected BrandTip(FeedType type) {
        super(type, BrandTip.class);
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

    /**
     * The shared title is always the empty string, whatever the title field holds. A null actor or
     * verb makes the calls below throw; the exception is printed and null is returned, so callers
     * must null-check.
     */
    @JsonIgnore
    @Override
    public LinkData getLinkData() {
        try {
            LinkData linkData = new LinkData();
            linkData.title = "";
            linkData.userName = this.getActor().getNickname();
            linkData.content = this.convertContentAbstract();
            linkData.type = this.getVerb().toString();
            linkData.uuid = this.getUuid();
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

    public Boolean getIsLike() {
        return isLiked;
    }

    public void setIsLike(Boolean isLiked) {
        this.isLiked = isLiked;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAttachedTo() {
        return attachedTo;
    }

    public void setAttachedTo(String attachedTo) {
        this.attachedTo = attachedTo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order is likes, like flag, comment count, comments, main resource, resources,
     * resource count, scrap type, title, attachedTo. The Parcel constructor reads in the same
     * order, and any change here must be mirrored there.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // A null Integer is written as 0 because writeInt needs a primitive and unboxing null
        // would throw.
        dest.writeInt(likeCount == null ? 0 : likeCount);
        // writeValue keeps the three states of the like flag, so null still means unknown after a
        // round trip.
        dest.writeValue(isLiked);
        dest.writeInt(commentCount == null ? 0 : commentCount);
        dest.writeList(comments);
        dest.writeParcelable(mainResource, 0);
        dest.writeList(resources);
        dest.writeInt(numOfResources == null ? 0 : numOfResources);
        dest.writeParcelable(requestGetScrapType, 0);
        dest.writeString(title);
        dest.writeString(attachedTo);
    }

    /**
     * Mirrors writeToParcel after super(in) reads Feed's part. The lists start empty because
     * readList fills the list passed in, so they are non-null afterwards.
     */
    protected BrandTip(Parcel in) {
        super(in);
        likeCount = in.readInt();
        isLiked = (Boolean) in.readValue(Boolean.class.getClassLoader());
        commentCount = in.readInt();
        comments = new ArrayList<Comment>();
        in.readList(comments, Comment.class.getClassLoader());
        mainResource = in.readParcelable(ResourceObject.class.getClassLoader());
        resources = new ArrayList<ResourceObject>();
        in.readList(resources, ResourceObject.class.getClassLoader());
        numOfResources = in.readInt();
        requestGetScrapType = in.readParcelable(RequestGetScrapType.class.getClassLoader());
        title = in.readString();
        attachedTo = in.readString();
    }

    /**
     * Required by Android's Parcelable contract to recreate BrandTip objects and arrays from a
     * Parcel.
     */
    public static final Parcelable.Creator<BrandTip> CREATOR = new Creator<BrandTip>() {
        @Override
        public BrandTip createFromParcel(Parcel in) {
            return new BrandTip(in);
        }

        @Override
        public BrandTip[] newArray(int size) {
            return new BrandTip[size];
        }
    };
}
