/*
 * Image-typed ResourceObject: both public constructors fix the data type to DataType.image, the
 * no-arg one with a null uniqueID. The Parcel constructor leaves all reading to ResourceObject,
 * and CREATOR lets Android rebuild an ImageObject rather than the base class.
 */
package me.velmevex.library.entity.object;

import android.os.Parcel;

import me.velmevex.library.entity.type.DataType;

public class ImageObject extends ResourceObject {

    public ImageObject() {
        super(null, DataType.image);
    }

    public ImageObject(String uniqueID) {
        super(uniqueID, DataType.image);
    }

    protected ImageObject(Parcel in) {
        super(in);
    }

    public static final Creator<ImageObject> CREATOR = new Creator<ImageObject>() {
        @Override
        public ImageObject createFromParcel(Parcel in) {
            return new ImageObject(in);
        }

        @Override
        public ImageObject[] newArray(int size) {
            return new ImageObject[size];
        }
    };
}
