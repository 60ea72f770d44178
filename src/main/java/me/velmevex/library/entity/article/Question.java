/*
 * Holds one question feed item, with its title, images, comments, likes, tags and read and
 * recommend flags, built on Feed with FeedType.question. Almost every member is a stored accessor
 * for the interfaces the class implements. Unlike a power review, tags are kept as a list that is
 * set directly rather than parsed from the content. getLinkData builds a share payload from the
 * title and Feed data, and the Parcel constructor reads fields in the same order that
 * writeToParcel writes them.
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
import me.velmevex.library.entity.protocol.IHasResources;
import me.velmevex.library.entity.protocol.IHasTags;
import me.velmevex.library.entity.protocol.IHasTitle;
import me.velmevex.library.entity.protocol.ILikable;
import me.velmevex.library.entity.protocol.IReadCheck;
import me.velmevex.library.entity.request.type.RequestGetScrapType;
import me.velmevex.library.entity.type.FeedType;

/**
 * 질문 피드
 */
public class Question extends Feed implements  ILikable, ICommentable, IHasResources, IHasTags, IHasTitle, LinkData.ISharable, IReadCheck {

    /**
     * Boxed counts may be null here, but writeToParcel writes a null likeCount, commentCount or
     * numOfResources as 0, so they come back as 0.
     */
    private Integer likeCount;
    private Boolean isLike;
    private Integer commentCount;
    private List<Comment> comments;
    private ResourceObject mainResource;
    private List<ResourceObject> resources;
    /**
     * 해당 피드에 대한 이미지 수
     */
    private Integer numOfResources;
    private String title;
    private RequestGetScrapType requestGetScrapType;
    /**
     * Stored exactly as set and parcelled with the other fields; it is not derived from the
     * content.
     */
    private List<String> tagsAsList;
    private Boolean isRead;
    private Boolean isRecoommend;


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

    /**
     * Drops the resource and comment lists without emptying them. setResources and setComments
     * store the caller's list itself, so another holder of that list keeps its contents.
     */
    @Override
    protected void finalize() throws Throwable {
        if (resources != null) {
            resources = null;
        }
        mainResource = null;
        if(comments != null) {
            comments = null;
        }
        super.finalize();
    }

    // ************************************************************************************************************
    // -------- constructor --------
    // ************************************************************************************************************
    public Question() {
        // Passes the question feed type and this class up to Feed, which the base relies on to
        // identify the item.
        super(FeedType.question, Question.class);
    }

    // ************************************************************************************************************
    // -------- ISharable --------
    // ************************************************************************************************************
    @Override
    @JsonIgnore
    public LinkData getLinkData() {
        // Any exception while building prints its stack trace and yields null instead of a partial
        // LinkData. A null title simply leaves data.title null.
        try {
            LinkData data = new LinkData();
            data.title = getTitle();
            data.userName = getActor().getNickname();
            data.content = super.convertContentAbstract();
            data.type = getVerb().toString();
            data.uuid = getUuid();
            ResourceObject image = getMainResource();
            // Without a main resource, the image field keeps LinkData's default.
            if (image != null) data.image = image.getImageResourceUuid();
            return data;
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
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

    @Override
    public Boolean getIsLike() {
        return isLike;
    }

    @Override
    public void setIsLike(Boolean isLike) {
        this.isLike = isLike;
    }

    // ************************************************************************************************************
    // -------- ICommentable --------
    // ************************************************************************************************************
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
    public void setComments(List<Comment> questionCommentsList) {
        this.comments = questionCommentsList;
    }

    // ************************************************************************************************************
    // -------- IHasResources --------
    // ************************************************************************************************************
    @Override
    public ResourceObject getMainResource() {
        return mainResource;
    }

    @Override
    public void setMainResource(ResourceObject mainImage) {
        this.mainResource = mainImage;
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
    // -------- IHasTitle --------
    // ************************************************************************************************************
    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public void setTitle(String questionTitle) {
        this.title = questionTitle;
    }

    // ************************************************************************************************************
    // -------- IHasTags --------
    // ************************************************************************************************************
    @Override
    public List<String> getTagsAsList() {
        return tagsAsList;
    }

    /**
     * Stores the caller's list as it is; the same list is what getTagsAsList returns and what
     * writeToParcel writes.
     */
    public void setTagsAsList(List<String> tags) {
        this.tagsAsList = tags;
    }

    // ************************************************************************************************************
    // -------- IReadCheck --------
    // ************************************************************************************************************
    @Override
    public Boolean isRead() {
        return isRead;
    }

    @Override
    public void setRead(Boolean isRead) {
        this.isRead = isRead;
    }

    public Boolean getIsRecoommend() {
        return isRecoommend;
    }

    public void setIsRecoommend(Boolean isRecoommend) {
        this.isRecoommend = isRecoommend;
    }

    ////////////////////////////////////////////////////////////////////
    // Parcelable 구현부
    ////////////////////////////////////////////////////////////////////
    protected Question(Parcel in) {
        // Reads fields in the same order writeToParcel writes them, after Feed's own part; both
        // sides must change together, or later fields decode from the wrong position.
        super(in);
        // Counts are read as plain ints, so a null sent as 0 returns as 0 rather than null.
        this.likeCount = in.readInt();
        this.isLike = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.commentCount = in.readInt();
        // Lists start empty and are filled by readList, so a list written as null arrives as an
        // empty list.
        this.comments = new ArrayList<Comment>();
        in.readList(this.comments, Comment.class.getClassLoader());
        this.mainResource = in.readParcelable(ResourceObject.class.getClassLoader());
        this.resources = new ArrayList<ResourceObject>();
        in.readList(this.resources, ResourceObject.class.getClassLoader());
        this.numOfResources = in.readInt();
        this.title = in.readString();
        this.requestGetScrapType = in.readParcelable(RequestGetScrapType.class.getClassLoader());
        this.tagsAsList = new ArrayList<String>();
        in.readList(this.tagsAsList, String.class.getClassLoader());
        // readValue keeps a null flag null instead of turning it into false.
        this.isRead = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.isRecoommend = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // writeInt takes a primitive, so a null count becomes 0; for example, commentCount null is
        // received as 0.
        dest.writeInt(this.likeCount == null ? 0 : this.likeCount);
        dest.writeValue(this.isLike);
        dest.writeInt(this.commentCount == null ? 0 : this.commentCount);
        dest.writeList(this.comments);
        dest.writeParcelable(this.mainResource, 0);
        dest.writeList(this.resources);
        dest.writeInt(this.numOfResources == null ? 0 : this.numOfResources);
        dest.writeString(this.title);
        dest.writeParcelable(this.requestGetScrapType, 0);
        dest.writeList(this.tagsAsList);
        dest.writeValue(this.isRead);
        dest.writeValue(this.isRecoommend);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcel uses this to rebuild a Question through the protected constructor and to allocate
     * typed arrays.
     */
    public static final Parcelable.Creator<Question> CREATOR = new Parcelable.Creator<Question>() {
        @Override
        public Question createFromParcel(Parcel source) {
            return new Question(source);
        }

        @Override
        public Question[] newArray(int size) {
            return new Question[size];
        }
    };
}
