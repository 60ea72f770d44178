/*
 * Jackson and Parcelable model of a comment whose comments list holds further Comment objects, so
 * the data forms a tree. Boxed Boolean and Integer fields let a flag or count stay absent, and
 * NON_NULL omits those again on writing. writeToParcel and the Parcel constructor are a pair:
 * every field is written and read back in one fixed order. CREATOR is what Android calls to
 * rebuild instances, including the nested ones.
 */
package me.velmevex.library.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.Date;
import java.util.List;

import me.velmevex.library.entity.object.ResourceObject;
import me.velmevex.library.entity.protocol.ILikable;
import me.velmevex.library.entity.type.CommentType;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Comment implements ILikable, Parcelable {
    private String uuid;
    private String comment;
    private CommentType commentType;
    private ResourceObject resourceObject;
    private Date createdAt;
    private String targetUniqueID;
    private String userUniqueID;
    private String userName;
    private String userImage;
    private Boolean isBlind;
    private Boolean isDeleted;
    private Boolean isLike;
    private Boolean isMine;
    /**
     * Null means the count was absent, which stays distinct from a count of 0.
     */
    private Integer likeCount;
    private Integer commentCount;
    /**
     * Each element is a Comment, so the tree can nest to any depth and is parcelled recursively.
     */
    private List<Comment> comments;

    /**
     * No-argument constructor for JSON reading, with every field starting null.
     */
    public Comment() {
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public CommentType getCommentType() {
        return commentType;
    }

    public void setCommentType(CommentType commentType) {
        this.commentType = commentType;
    }

    public ResourceObject getResourceObject() {
        return resourceObject;
    }

    public void setResourceObject(ResourceObject resourceObject) {
        this.resourceObject = resourceObject;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public String getTargetUniqueID() {
        return targetUniqueID;
    }

    public void setTargetUniqueID(String targetUniqueID) {
        this.targetUniqueID = targetUniqueID;
    }

    public String getUserUniqueID() {
        return userUniqueID;
    }

    public void setUserUniqueID(String userUniqueID) {
        this.userUniqueID = userUniqueID;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserImage() {
        return userImage;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }

    public Boolean getIsBlind() {
        return isBlind;
    }

    public void setIsBlind(Boolean isBlind) {
        this.isBlind = isBlind;
    }

    public Boolean getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(Boolean isDeleted) {
        this.isDeleted = isDeleted;
    }

    public Boolean getIsLike() {
        return isLike;
    }

    public void setIsLike(Boolean isLike) {
        this.isLike = isLike;
    }

    public Boolean getIsMine() {
        return isMine;
    }

    public void setIsMine(Boolean isMine) {
        this.isMine = isMine;
    }

    public Integer getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(Integer likeCount) {
        this.likeCount = likeCount;
    }

    public Integer getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(Integer commentCount) {
        this.commentCount = commentCount;
    }

    public List<Comment> getComments() {
        return comments;
    }

    public void setComments(List<Comment> comments) {
        this.comments = comments;
    }

    @Override
    public int describeContents() {
        // Reports no special contents such as file descriptors.
        return 0;
    }

    /** Keep this order in step with the Parcel constructor. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uuid);
        dest.writeString(comment);
        // writeValue tags each value with its kind, so a null enum, object or date reads back as
        // null. The reader must call readValue at the same position.
        dest.writeValue(commentType);
        dest.writeValue(resourceObject);
        dest.writeValue(createdAt);
        dest.writeString(targetUniqueID);
        dest.writeString(userUniqueID);
        dest.writeString(userName);
        dest.writeString(userImage);
        dest.writeValue(isBlind);
        dest.writeValue(isDeleted);
        dest.writeValue(isLike);
        dest.writeValue(isMine);
        // Counts also go through writeValue, so an unknown count does not turn into 0 on the other
        // side.
        dest.writeValue(likeCount);
        dest.writeValue(commentCount);
        // writeList writes a null list as a marker that readArrayList turns back into null, and
        // writes each element through writeValue.
        dest.writeList(comments);
    }

    protected Comment(Parcel in) {
        uuid = in.readString();
        comment = in.readString();
        // Reading out of step with the writer would hand this cast the wrong value and throw
        // ClassCastException.
        commentType = (CommentType) in.readValue(Comment.class.getClassLoader());
        resourceObject = (ResourceObject) in.readValue(Comment.class.getClassLoader());
        createdAt = (Date) in.readValue(Comment.class.getClassLoader());
        targetUniqueID = in.readString();
        userUniqueID = in.readString();
        userName = in.readString();
        userImage = in.readString();
        // Flags come back as null when they were unset, not as false.
        isBlind = (Boolean) in.readValue(Comment.class.getClassLoader());
        isDeleted = (Boolean) in.readValue(Comment.class.getClassLoader());
        isLike = (Boolean) in.readValue(Comment.class.getClassLoader());
        isMine = (Boolean) in.readValue(Comment.class.getClassLoader());
        likeCount = (Integer) in.readValue(Comment.class.getClassLoader());
        commentCount = (Integer) in.readValue(Comment.class.getClassLoader());
        // The class loader lets the nested Comment elements be recreated through CREATOR.
        comments = in.readArrayList(Comment.class.getClassLoader());
    }

    /**
     * Android looks up this public static field by the name CREATOR to rebuild a Comment from a
     * Parcel.
     */
    public static final Creator<Comment> CREATOR = new Creator<Comment>() {
        @Override
        public Comment createFromParcel(Parcel in) {
            return new Comment(in);
        }

        @Override
        public Comment[] newArray(int size) {
            // Returns an array of nulls for the platform to fill.
            return new Comment[size];
        }
    };
}
