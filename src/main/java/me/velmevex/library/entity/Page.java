/*
 * Models a page of content that can be shared, commented on and visit-counted, and that is moved
 * both as JSON through Jackson and as a Parcel between Android components. The JSON carries a type
 * property whose name picks the class to build, Page or Story, and each constructor fills the type
 * field so that written output carries the same name. getLinkData turns the page into a LinkData
 * for sharing. The Parcel writer and the Parcel constructor list the fields in one fixed order,
 * and both must keep it.
 */
package me.velmevex.library.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.util.ArrayList;
import java.util.List;

import me.velmevex.library.admin.sns.visitinfo.protocol.IHasVisitInfo;
import me.velmevex.library.entity.home.story.Story;
import me.velmevex.library.entity.object.ResourceObject;
import me.velmevex.library.entity.protocol.ICommentable;
import me.velmevex.library.entity.type.ConnectedType;
import me.velmevex.library.entity.type.IssueCategory;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, property = "type", include = JsonTypeInfo.As.PROPERTY)
@JsonSubTypes({
        @JsonSubTypes.Type(name = "Page", value = Page.class),
        @JsonSubTypes.Type(name = "Story", value = Story.class)
})
public class Page implements LinkData.ISharable , ICommentable, IHasVisitInfo, Parcelable {
    private String uuid;
    private String title;
    private String url;
    private ResourceObject image;
    private String shareMsg;
    private IssueCategory issueCategory;
    private List<Comment> comments;
    private Integer commentCount;
    private Integer reviewCount;
    private Integer visitCount;
    // Set by the constructors, so it matches the subtype name used in the JSON type property.
    private String type;
    private ResourceObject homeImgUuid;
    private Long publicationAt;

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }

    // getSimpleName yields Page here, the same name registered for this class in JsonSubTypes.
    public Page() {
        this.type = Page.class.getSimpleName();
    }

    // Lets a subclass such as Story store its own type name in place of Page.
    protected Page(String type) {
        this.type = type;
    }

    @Override
    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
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
    public Integer getCommentCount() {
        return commentCount;
    }

    @Override
    public void setCommentCount(Integer commentCount) {
        this.commentCount = commentCount;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public ResourceObject getImage() {
        return image;
    }

    public void setImage(ResourceObject image) {
        this.image = image;
    }

    public String getShareMsg() {
        return shareMsg;
    }

    public void setShareMsg(String shareMsg) {
        this.shareMsg = shareMsg;
    }

    @Override
    @JsonIgnore
    public LinkData getLinkData() {
        // Copies the title, share message and uuid. The image is reduced to its uuid and left
        // unset when there is no image, and the link type is set to ConnectedType.page. Any
        // exception is printed and the method then returns null, so callers need a null check.
        try {
            LinkData linkData = new LinkData();
            linkData.title = getTitle();
            linkData.content = getShareMsg();
            if (getImage() != null) {
                linkData.image = getImage().getUuid();
            }
            linkData.type = ConnectedType.page.toString();
            linkData.uuid = getUuid();
            return linkData;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public Integer getReviewCount() {
        return reviewCount;
    }

    public void setReviewCount(Integer reviewCount) {
        this.reviewCount = reviewCount;
    }

    public IssueCategory getIssueCategory() {
        return issueCategory;
    }

    public void setIssueCategory(IssueCategory issueCategory) {
        this.issueCategory = issueCategory;
    }

    @Override
    public Integer getVisitCount() {
        return visitCount;
    }

    @Override
    public void setVisitCount(Integer visitCount) {
        this.visitCount = visitCount;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Long getPublicationAt() {
        return publicationAt;
    }

    public void setPublicationAt(Long publicationAt) {
        this.publicationAt = publicationAt;
    }

    public ResourceObject getHomeImgUuid() {
        return homeImgUuid;
    }

    public void setHomeImgUuid(ResourceObject homeImgUuid) {
        this.homeImgUuid = homeImgUuid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    // The write order here differs from the field declaration order. The Parcel constructor reads
    // in this same order, so the two must change together.
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.url);
        dest.writeParcelable(this.image, 0);
        dest.writeString(this.shareMsg);
        dest.writeParcelable(this.issueCategory, 0);
        dest.writeList(this.comments);
        // Null counts are written as 0 and read back as 0; for example, a page with no
        // commentCount arrives with commentCount 0.
        dest.writeInt(this.commentCount == null ? 0 : this.commentCount);
        dest.writeInt(this.reviewCount == null ? 0 : this.reviewCount);
        dest.writeString(this.uuid);
        dest.writeInt(this.visitCount == null ? 0 : this.visitCount);
        // type is written out, so the receiving side takes the stored name rather than the one a
        // constructor would set.
        dest.writeString(this.type);
        // A null publicationAt likewise becomes 0L after the round trip.
        dest.writeLong(this.publicationAt == null ? 0 : this.publicationAt);
        dest.writeParcelable(this.homeImgUuid, 0);
    }

    // Skips the type-setting constructors; type comes from the Parcel instead.
    protected Page(Parcel in) {
        this.title = in.readString();
        this.url = in.readString();
        this.image = in.readParcelable(ResourceObject.class.getClassLoader());
        this.shareMsg = in.readString();
        this.issueCategory = in.readParcelable(IssueCategory.class.getClassLoader());
        // readList fills a supplied list, so the empty list is made first. The Comment class
        // loader rebuilds its elements.
        this.comments = new ArrayList<Comment>();
        in.readList(this.comments, Comment.class.getClassLoader());
        this.commentCount = in.readInt();
        this.reviewCount = in.readInt();
        this.uuid = in.readString();
        this.visitCount = in.readInt();
        this.type = in.readString();
        this.publicationAt = in.readLong();
        this.homeImgUuid = in.readParcelable(ResourceObject.class.getClassLoader());
    }

    // Builds a plain Page in every case, whatever type string was written into the Parcel.
    public static final Parcelable.Creator<Page> CREATOR = new Parcelable.Creator<Page>() {
        @Override
        public Page createFromParcel(Parcel source) {
            return new Page(source);
        }

        @Override
        public Page[] newArray(int size) {
            return new Page[size];
        }
    };
}
