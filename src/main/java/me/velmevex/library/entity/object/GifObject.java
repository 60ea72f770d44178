/*
 * GIF resource with no extra fields. The constructors tag it DataType.gif, and ResourceObject
 * parcels all its state. getImageResourceUuid returns its own uuid as the preview image.
 */
package me.velmevex.library.entity.object;

import android.os.Parcel;

import me.velmevex.library.entity.type.DataType;

public class GifObject extends ResourceObject {
    public GifObject() {
        super(null, DataType.gif);
    }

    public GifObject(String uniqueID) {
        super(uniqueID, DataType.gif);
    }

    protected GifObject(Parcel in) {
        super(in);
    }

    /**
     * Needed so that unparceling rebuilds a GifObject, not the base class.
     */
    public static final Creator<GifObject> CREATOR = new Creator<GifObject>() {
        @Override
        public GifObject createFromParcel(Parcel in) {
            return new GifObject(in);
        }

        @Override
        public GifObject[] newArray(int size) {
            return new GifObject[size];
        }
    };
}
