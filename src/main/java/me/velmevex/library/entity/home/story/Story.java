/*
 * Models a story page on top of Page, with an intro resource, a list of story items and like
 * state. It builds share data from the page's title, share message, image id and uuid. It moves
 * between Android components as a Parcelable. The constructor that takes a Parcel must read fields
 * in exactly the order writeToParcel writes them, after Page's own fields.
 */
package me.velmevex.library.entity.home.story;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.ArrayList;
import java.util.List;

import me.velmevex.library.entity.LinkData;
import me.velmevex.library.entity.Page;
import me.velmevex.library.entity.object.ResourceObject;
import me.velmevex.library.entity.protocol.ILikable;
import me.velmevex.library.entity.type.ConnectedType;

public class Story extends Page implements ILikable, Parcelable {
    private ResourceObject introResource;
    private List<StoryItem> storyItems;
    private Integer likeCount;
    private Boolean isLike;

    public Story() {
        super(Story.class.getSimpleName());
    }

    public ResourceObject getIntroResource() {
        return introResource;
    }

    public void setIntroResource(ResourceObject introResource) {
        this.introResource = introResource;
    }

    public List<StoryItem> getStoryItems() {
        return storyItems;
    }

    public void setStoryItems(List<StoryItem> storyItems) {
        this.storyItems = storyItems;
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

    @JsonIgnore
    @Override
    public LinkData getLinkData() {
        // Any exception while building share data is printed and turns into a null result, so
        // callers must handle null.
        try {
            LinkData linkData = new LinkData();
            linkData.title = getTitle();
            linkData.content = getShareMsg();
            // The image id is filled only when an image exists; otherwise LinkData keeps its
            // default for that field.
            if (getImage() != null) {
                linkData.image = getImage().getUuid();
            }
            linkData.type = ConnectedType.story.toString();
            linkData.uuid = getUuid();
            return linkData;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }

    private Story(Parcel in) {
        // Page's fields come first both when writing and when reading, so the reads below mirror
        // writeToParcel step by step.
        super(in);
        introResource = in.readParcelable(ResourceObject.class.getClassLoader());
        // The items are read into a new list here, so after unparceling storyItems refers to a
        // list object created by this constructor.
        storyItems = new ArrayList();
        in.readList(storyItems, StoryItem.class.getClassLoader());
        // A null like count was written as 0, so it comes back as 0 and not as null.
        likeCount = in.readInt();
        isLike = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(introResource, 0);
        dest.writeList(storyItems);
        // writeInt needs a primitive, so a null count is written as 0; the read side cannot tell 0
        // from null.
        dest.writeInt(likeCount != null ? likeCount : 0);
        // Unlike likeCount, writeValue keeps a null isLike as null through the round trip.
        dest.writeValue(isLike);
    }

    /**
     * Android finds this static field by name to rebuild Story objects, and arrays of them, from a
     * Parcel.
     */
    public static final Creator<Story> CREATOR = new Creator<Story>() {
        @Override
        public Story createFromParcel(Parcel in) {
            return new Story(in);
        }

        @Override
        public Story[] newArray(int size) {
            return new Story[size];
        }
    };
}
