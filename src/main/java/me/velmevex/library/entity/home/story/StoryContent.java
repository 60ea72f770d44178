/*
 * Describes one titled block of a story: an id, title, description, resource and a list of nested
 * feed items. createStoryIFeedItem converts the block in place for story creation. It replaces the
 * nested items with their converted forms and drops items that cannot be converted. Parceling
 * writes and reads all six fields in one fixed order, type included.
 */
package me.velmevex.library.entity.home.story;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import me.velmevex.library.create.protocol.ICreateStoryIFeedItem;
import me.velmevex.library.entity.object.ResourceObject;
import me.velmevex.library.entity.protocol.IFeedItem;

public class StoryContent implements IFeedItem, ICreateStoryIFeedItem, Parcelable {
    private String uuid;
    private String title;
    private ResourceObject resource;
    private String desc;
    private List<IFeedItem> iFeedItems;
    private String type;

    {
        // The initializer runs before any constructor body, so the no-arg constructor gets this
        // default; the Parcel constructor then overwrites it with the value it reads.
        type = StoryContent.class.getSimpleName();
    }

    public StoryContent() {
    }

    private StoryContent(Parcel in) {
        uuid = in.readString();
        title = in.readString();
        resource = in.readParcelable(ResourceObject.class.getClassLoader());
        desc = in.readString();
        iFeedItems = new ArrayList();
        // The nested items come back through the same generic list format that writeToParcel used,
        // resolved with IFeedItem's class loader.
        in.readList(iFeedItems, IFeedItem.class.getClassLoader());
        type = in.readString();
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ResourceObject getResource() {
        return resource;
    }

    public void setResource(ResourceObject resource) {
        this.resource = resource;
    }

    public List<IFeedItem> getiFeedItems() {
        return iFeedItems;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setiFeedItems(List<IFeedItem> iFeedItems) {
        this.iFeedItems = iFeedItems;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    @Override
    public IFeedItem createStoryIFeedItem() {
        List<IFeedItem> iFeedItems = new ArrayList<>();
        for (IFeedItem iFeedItem : getiFeedItems()) {
            // Items that do not implement the conversion interface are dropped; for example, three
            // items of which two convert leave a list of two.
            if (iFeedItem instanceof ICreateStoryIFeedItem) {
                iFeedItems.add(((ICreateStoryIFeedItem) iFeedItem).createStoryIFeedItem());
            }
        }
        // This replaces the receiver's own list and returns the same instance, so the call changes
        // this object rather than building a copy.
        setiFeedItems(iFeedItems);
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uuid);
        dest.writeString(title);
        dest.writeParcelable(resource, 0);
        dest.writeString(desc);
        // Each nested item goes through Parcel's generic value writing, so every item must be a
        // kind Parcel can write, such as a Parcelable.
        dest.writeList(iFeedItems);
        dest.writeString(type);
    }

    /**
     * Android finds this static field by name to rebuild StoryContent objects, and arrays of them,
     * from a Parcel.
     */
    public static final Parcelable.Creator<StoryContent> CREATOR = new Parcelable.Creator<StoryContent>() {
        @Override
        public StoryContent createFromParcel(Parcel in) {
            return new StoryContent(in);
        }

        @Override
        public StoryContent[] newArray(int size) {
            return new StoryContent[size];
        }
    };
}
