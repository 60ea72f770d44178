/*
 * Video resource that adds the id of its thumbnail image to the ResourceObject fields. The
 * thumbnail id is parceled after the base fields and read back in that order by the Parcel
 * constructor. getImageResourceUuid returns it as the video's preview image.
 */
package me.velmevex.library.entity.object;

import android.os.Parcel;

import me.velmevex.library.entity.type.DataType;

public class VideoObject extends ResourceObject {
    private String thumbnailImgUUID = null;

    public VideoObject() {
        super(null, DataType.video);
    }

    public VideoObject(String uniqueID) {
        super(uniqueID, DataType.video);
    }

    /**
     * super(in) must run first, since the base fields come before the thumbnail id in the parcel.
     */
    protected VideoObject(Parcel in) {
        super(in);
        thumbnailImgUUID = in.readString();
    }

    public String getThumbnailImgUUID() {
        return thumbnailImgUUID;
    }

    public void setThumbnailImgUUID(String thumbnailImgUUID) {
        this.thumbnailImgUUID = thumbnailImgUUID;
    }

    public static final Creator<VideoObject> CREATOR = new Creator<VideoObject>() {
        @Override
        public VideoObject createFromParcel(Parcel in) {
            return new VideoObject(in);
        }

        @Override
        public VideoObject[] newArray(int size) {
            return new VideoObject[size];
        }
    };

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeString(thumbnailImgUUID);
    }
}
