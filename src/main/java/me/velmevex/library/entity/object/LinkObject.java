/*
 * URL resource that adds a preview image URL and a title to the ResourceObject fields.
 * writeToParcel appends the two strings after the base fields, and the Parcel constructor reads
 * them back in that same order, so the two must change together.
 * ResourceObject.getImageResourceUuid returns imageUrl for links.
 */
package me.velmevex.library.entity.object;

import android.os.Parcel;

import me.velmevex.library.entity.type.DataType;

public class LinkObject extends ResourceObject {
    /**
     * Holds a URL rather than a resource id, yet setImageResourceUuid writes into it for links.
     */
    private String imageUrl;
    private String title;

    public LinkObject() {
        super(null, DataType.url);
    }

    public LinkObject(String uniqueID) {
        super(uniqueID, DataType.url);
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public static final Creator<LinkObject> CREATOR = new Creator<LinkObject>() {
        @Override
        public LinkObject createFromParcel(Parcel in) {
            return new LinkObject(in);
        }

        @Override
        public LinkObject[] newArray(int size) {
            return new LinkObject[size];
        }
    };

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeString(imageUrl);
        out.writeString(title);
    }

    /**
     * super(in) must come first because the base fields sit before imageUrl and title in the
     * parcel.
     */
    protected LinkObject(Parcel in) {
        super(in);
        imageUrl = in.readString();
        title = in.readString();
    }
}
