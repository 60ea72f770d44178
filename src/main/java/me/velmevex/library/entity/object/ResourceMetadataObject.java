/*
 * Describes a resource's mime type, byte length, width and height, all optional. In JSON, null
 * fields are left out. In a Parcel the fields are written in a fixed order that the Parcel
 * constructor reads back, with null numbers turned into 0.
 */
package me.velmevex.library.entity.object;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * NON_NULL drops unset fields from serialized JSON instead of writing them as null.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ResourceMetadataObject implements Parcelable {
    private String mimetype = null;
    private Long length = null;
    private Integer width = null;
    private Integer height = null;

    public ResourceMetadataObject() {
    }

    public void setMimetype(String mimetype) {        this.mimetype = mimetype;    }
    public String getMimetype() {        return mimetype;    }

    public void setLength(Long length) {        this.length = length;    }
    public Long getLength() {        return length;    }

    public void setWidth(Integer width) {
        this.width = width;
    }
    public Integer getWidth() {
        return width;
    }

    public void setHeight(Integer height) {
        this.height = height;
    }
    public Integer getHeight() {
        return height;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(mimetype);
        // A null length, width or height is written as 0 and comes back as 0, not null, so a 0
        // after unparceling may mean the value was never set.
        out.writeLong(length ==  null ? 0 : length);
        out.writeInt(width == null ? 0 : width);
        out.writeInt(height == null ? 0 : height);
    }

    public static final Creator<ResourceMetadataObject> CREATOR = new Creator<ResourceMetadataObject>() {
        @Override
        public ResourceMetadataObject createFromParcel(Parcel in) {
            return new ResourceMetadataObject(in);
        }

        @Override
        public ResourceMetadataObject[] newArray(int size) {
            return new ResourceMetadataObject[size];
        }
    };

    /**
     * Reads in the same order writeToParcel writes: mimetype, length, width, height.
     */
    protected ResourceMetadataObject(Parcel in) {
        mimetype = in.readString();
        length = in.readLong();
        width = in.readInt();
        height = in.readInt();
    }
}
