/*
 * Models a talk feed entry, a titled post with a category, resources, like and comment state and a
 * read flag, on top of the Feed base. Accessors serve the implemented protocol interfaces. The
 * category is stored as a TalkCategory enum but exposed to them as its name string. Share data has
 * an empty title and tolerates a missing actor. The Parcel writer and the Parcel constructor must
 * stay in the same field order after the base class's data.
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
import me.velmevex.library.entity.protocol.ICommentable;
import me.velmevex.library.entity.protocol.IHasCategory;
import me.velmevex.library.entity.protocol.IHasResources;
import me.velmevex.library.entity.protocol.IHasTitle;
import me.velmevex.library.entity.protocol.ILikable;
import me.velmevex.library.entity.protocol.IReadCheck;
import me.velmevex.library.entity.request.type.RequestGetScrapType;
import me.velmevex.library.entity.type.FeedType;
import me.velmevex.library.entity.type.TalkCategory;

/**
 * 투덜
 */


public class Talk extends Feed implements ILikable, ICommentable, IHasTitle, IHasResources, IHasCategory, LinkData.ISharable, IReadCheck {

    /**
     * Counters are boxed so null means unset, but they are written to the Parcel as 0 when null.
     */
    private Integer             likeCount;
    private Boolean 			isLike;
    private Integer             commentCount;
    private List<Comment> 		comments;
    private ResourceObject 		mainResource;
    private List<ResourceObject>resources;
    private Integer numOfResources;
    private TalkCategory category;
    private RequestGetScrapType requestGetScrapType;
    private String title;

    /**
     * Nullable, so unknown, read and unread are three separate states. writeValue and readValue
     * keep null across a Parcel.
     */
    private Boolean isRead;

    public RequestGetScrapType getRequestGetScrapType() {
        return requestGetScrapType;
    }

    public void setRequestGetScrapType(RequestGetScrapType requestGetScrapType) {
        this.requestGetScrapType = requestGetScrapType;
    }

    /**
     * Drops the resource list and the main resource before the base finalizer runs.
     */
    @Override
    protected void finalize() throws Throwable {
        if(resources != null) {
            resources = null;
        }
        mainResource = null;

        super.finalize();
    }

    public Talk(){
        // Defaults the feed type to talk.
        this(FeedType.talk);
    }

    /**
     * Lets a subclass pass its own feed type. The class given to the base is still Talk.class
     * whatever the type.
     */
    protected Talk(FeedType type) {
        super(type, Talk.class);
    }

    @Override
    @JsonIgnore
    public LinkData getLinkData() {
        try {
            LinkData linkData = new LinkData();
            // Talk share data never carries a title, unlike a review, which builds one from brand
            // and product.
            linkData.title = "";
            // A missing actor gives an empty user name instead of an exception. A null verb still
            // throws at the next line and ends in the catch.
            linkData.userName = getActor() != null ? getActor().getNickname() : "";
            linkData.content = convertContentAbstract();
            linkData.type = getVerb().toString();
            linkData.uuid = getUuid();

            ResourceObject resourceObject = getMainResource();
            if(resourceObject != null)
                linkData.image = resourceObject.getImageResourceUuid();

            return linkData;
        } catch (Exception e) {
            // The failure is printed, and null is returned instead of partial share data.
            e.printStackTrace();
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
    public String getCategory() {
        // Returns the enum constant's name, or null when no category is set.
        return this.category != null ? this.category.toString() : null;
    }

    @Override
    public void setCategory(String category) {
        // The string must match a TalkCategory constant name exactly. An unknown name throws
        // IllegalArgumentException and null throws NullPointerException, both from Enum.valueOf.
        this.category = TalkCategory.valueOf(category);
    }
    
    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public Boolean isRead() {
        return isRead;
    }

    @Override
    public void setRead(Boolean read) {
        isRead = read;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base data comes first, and each later write must match one read, in the same order, in
        // the Parcel constructor.
        super.writeToParcel(dest, flags);
        dest.writeInt(this.likeCount == null ? 0 : this.likeCount);
        dest.writeValue(this.isLike);
        dest.writeInt(this.commentCount == null ? 0 : this.commentCount);
        dest.writeList(this.comments);
        dest.writeParcelable(this.mainResource, 0);
        dest.writeList(this.resources);
        dest.writeInt(this.numOfResources == null ? 0 : this.numOfResources);
        // The category enum is written as a Parcelable, so TalkCategory must implement Parcelable
        // for this and the matching read to work.
        dest.writeParcelable(this.category, 0);
        dest.writeParcelable(this.requestGetScrapType, 0);
        dest.writeString(this.title);
        dest.writeValue(this.isRead);
    }

    /**
     * Lists are created before reading, so comments and resources are non-null afterwards. Counts
     * read as primitives, so they are never null.
     */
    protected Talk(Parcel in) {
        super(in);
        this.likeCount = in.readInt();
        this.isLike = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.commentCount = in.readInt();
        this.comments = new ArrayList<Comment>();
        in.readList(this.comments, Comment.class.getClassLoader());
        this.mainResource = in.readParcelable(ResourceObject.class.getClassLoader());
        this.resources = new ArrayList<ResourceObject>();
        in.readList(this.resources, ResourceObject.class.getClassLoader());
        // A null numOfResources was written as 0, so it comes back as 0 here.
        this.numOfResources = in.readInt();
        this.category = in.readParcelable(TalkCategory.class.getClassLoader());
        this.requestGetScrapType = in.readParcelable(RequestGetScrapType.class.getClassLoader());
        this.title = in.readString();
        this.isRead = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    /**
     * Android uses this creator to rebuild Talk objects and arrays from a Parcel through the
     * protected constructor.
     */
    public static final Parcelable.Creator<Talk> CREATOR = new Parcelable.Creator<Talk>() {
        @Override
        public Talk createFromParcel(Parcel source) {
            return new Talk(source);
        }

        @Override
        public Talk[] newArray(int size) {
            return new Talk[size];
        }
    };
}
