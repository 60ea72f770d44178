/*
 * Answer kinds, parcelable so AbsUnregAnswer can write its type into a Parcel; the constant names
 * match the JSON subtype names.
 */
package me.velmevex.library.unregsurvey.protocol;

import android.os.Parcel;
import android.os.Parcelable;

public enum UnregAnswerType implements Parcelable {
    check,
    description;

    public void writeToParcel(Parcel dest, int flags) {
        // Only the name is stored; createFromParcel rebuilds the constant from it.
        dest.writeString(name());
    }

    public int describeContents() {
        return 0;
    }

    public static final Creator<UnregAnswerType> CREATOR = new Creator<UnregAnswerType>() {
        @Override
        public UnregAnswerType createFromParcel(Parcel in) {
            // valueOf throws IllegalArgumentException for a name that matches no constant.
            return UnregAnswerType.valueOf(in.readString());
        }

        @Override
        public UnregAnswerType[] newArray(int size) {
            return new UnregAnswerType[size];
        }
    };
}
