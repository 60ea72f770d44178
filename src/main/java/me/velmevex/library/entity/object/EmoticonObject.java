/*
 * Emoticon resource with no fields of its own. The constructors fix the type to DataType.emoticon,
 * and ResourceObject handles the id and all parceling.
 */
package me.velmevex.library.entity.object;

import android.os.Parcel;

import me.velmevex.library.entity.type.DataType;

public class EmoticonObject extends ResourceObject {
    public EmoticonObject() {
        super(null, DataType.emoticon);
    }

    public EmoticonObject(String uniqueID) {
        super(uniqueID, DataType.emoticon);
    }

    protected EmoticonObject(Parcel in) {
        super(in);
    }

    /**
     * Unparceling looks up CREATOR on the concrete class, so an emoticon comes back as
     * EmoticonObject rather than a plain ResourceObject.
     */
    public static final Creator<EmoticonObject> CREATOR = new Creator<EmoticonObject>() {
        @Override
        public EmoticonObject createFromParcel(Parcel in) {
            return new EmoticonObject(in);
        }

        @Override
        public EmoticonObject[] newArray(int size) {
            return new EmoticonObject[size];
        }
    };
}
