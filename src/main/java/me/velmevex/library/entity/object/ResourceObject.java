/*
 * Base of every resource kind, holding the shared fields (id, update time, type, description, main
 * flag, metadata, image rect) and handling both the JSON and the Parcel form. Jackson picks the
 * concrete subclass from the "type" property, and each subclass constructor fixes that type.
 * Subclasses parcel by calling writeToParcel here first and then appending their own fields, and
 * their Parcel constructors call super(in) before reading theirs, so all of them share the base
 * field order. getImageResourceUuid and setImageResourceUuid map the preview image id to a
 * different field per subclass.
 */
package me.velmevex.library.entity.object;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import me.velmevex.library.entity.type.DataType;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "type", visible = true)
@JsonSubTypes({
        @JsonSubTypes.Type(value = ImageObject.class, name = "image"),
        @JsonSubTypes.Type(value = TextObject.class, name = "text"),
        @JsonSubTypes.Type(value = VideoObject.class, name = "video"),
        @JsonSubTypes.Type(value = GifObject.class, name = "gif"),
        @JsonSubTypes.Type(value = EmoticonObject.class, name = "emoticon"),
        @JsonSubTypes.Type(value = LinkObject.class, name = "url"),
        @JsonSubTypes.Type(value = PollObject.class, name = "poll")
})
public class ResourceObject implements Parcelable {
    // Exposed in JSON as uuid, through getUuid and setUuid, rather than under this field's name.
    private String uniqueID = null;
    private Long updatedAt = null;
    private DataType type = null;
    private String desc = null;
    private Boolean isMain = null;
    private ResourceMetadataObject metadata = null;
    private ImageRect imageRect = null;

    protected ResourceObject() {}
    protected ResourceObject(String uniqueID, DataType type)  {
        this.uniqueID = uniqueID;
        this.type = type;
    }

    @Override
    protected void finalize() throws Throwable {
        type = null;
        super.finalize();
    }

    public ResourceMetadataObject getMetadata() {        return metadata;    }
    public void setMetadata(ResourceMetadataObject metadata) {        this.metadata = metadata;    }

    public String getUuid() {
        return uniqueID;
    }
    public void setUuid(String uniqueID) {
        this.uniqueID = uniqueID;
    }

    public Long getUpdatedAt() {
        return updatedAt;
    }
    public void setUpdatedAt(Long updatedAt) {
        this.updatedAt = updatedAt;
    }

    public DataType getType() {
        return type;
    }
    public void setType(DataType type) {
        this.type = type;
    }

    public String getDesc() {
        return desc;
    }
    public void setDesc(String desc) {
        this.desc = desc;
    }

    public Boolean getIsMain() {
        return isMain;
    }
    public void setIsMain(Boolean isMain) {
        this.isMain = isMain;
    }

    // Returns the id of the image that stands for this resource. That is its own uuid for images,
    // GIFs and emoticons, the thumbnail id for videos and the image URL for links. Text, poll and
    // plain ResourceObject instances give null. It is ignored by JSON, so it is never serialized
    // as a property.
    @JsonIgnore
    public String getImageResourceUuid() {
        //video, gif, link의 경우 프리뷰 이미지 리소스 id를 반환
        if (this instanceof ImageObject) {
            return getUuid();
        } else if (this instanceof VideoObject) {
            VideoObject resourceObject = (VideoObject) this;
            return resourceObject.getThumbnailImgUUID();
        } else if (this instanceof GifObject) {
            GifObject resourceObject = (GifObject) this;
            return resourceObject.getUuid();
        } else if (this instanceof EmoticonObject) {
            EmoticonObject resourceObject = (EmoticonObject) this;
            return resourceObject.getUuid();
        } else if (this instanceof LinkObject) {
            LinkObject resourceObject = (LinkObject) this;
            return resourceObject.getImageUrl();
        }
        return null;
    }

    @JsonIgnore
    public void setImageResourceUuid(String uuid) {
        if (this instanceof ImageObject) {
            setUuid(uuid);
        } else if (this instanceof VideoObject) {
            VideoObject resourceObject = (VideoObject) this;
            resourceObject.setThumbnailImgUUID(uuid);
        } else if (this instanceof GifObject) {
            GifObject resourceObject = (GifObject) this;
            resourceObject.setUuid(uuid);
        } else if (this instanceof EmoticonObject) {
            EmoticonObject resourceObject = (EmoticonObject) this;
            resourceObject.setUuid(uuid);
        } else if (this instanceof LinkObject) {
            LinkObject resourceObject = (LinkObject) this;
            resourceObject.setImageUrl(uuid);
        }
    }

    public ImageRect getImageRect() {
        return imageRect;
    }
    public void setImageRect(ImageRect imageRect) {
        this.imageRect = imageRect;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(uniqueID);
        // A null updatedAt is written as 0 and read back as 0, not null.
        out.writeLong(updatedAt == null ? 0 : updatedAt);
        // type, metadata and imageRect are written as nested Parcelables with no flags, and
        // readParcelable in the Parcel constructor restores them in the same order.
        out.writeParcelable(type, 0);
        out.writeString(desc);
        out.writeValue(isMain);
        out.writeParcelable(metadata, 0);
        out.writeParcelable(imageRect, 0);
    }

    // Used only when a plain ResourceObject was parceled. Subclasses supply their own CREATOR so
    // that they come back with their real class.
    public static final Creator<ResourceObject> CREATOR = new Creator<ResourceObject>() {
        @Override
        public ResourceObject createFromParcel(Parcel in) {
            return new ResourceObject(in);
        }

        @Override
        public ResourceObject[] newArray(int size) {
            return new ResourceObject[size];
        }
    };

    // Reads the fields in exactly the order writeToParcel writes them. Subclass constructors rely
    // on this call consuming the base fields before they read their own.
    protected ResourceObject(Parcel in) {
        uniqueID = in.readString();
        updatedAt = in.readLong();
        type = in.readParcelable(DataType.class.getClassLoader());
        desc = in.readString();
        isMain = (Boolean) in.readValue(Boolean.class.getClassLoader());
        metadata = in.readParcelable(ResourceMetadataObject.class.getClassLoader());
        imageRect = in.readParcelable(ImageRect.class.getClassLoader());
    }
}
