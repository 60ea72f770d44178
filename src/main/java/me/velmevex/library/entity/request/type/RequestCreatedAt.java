/*
 * Moves the two constants, asc and desc, through an Android Parcel as plain name strings.
 * writeToParcel writes name(), and createFromParcel reads it back with valueOf, so desc is written
 * as "desc" and rebuilt as desc.
 */
package me.velmevex.library.entity.request.type;

import android.os.Parcel;
import android.os.Parcelable;

public enum RequestCreatedAt implements Parcelable {
    asc, desc;

    public static final Creator<RequestCreatedAt> CREATOR = new Creator<RequestCreatedAt>() {
        @Override
        public RequestCreatedAt createFromParcel(Parcel in) {
            // A string that matches neither name exactly, including one that differs only in case,
            // makes valueOf throw IllegalArgumentException.
            return RequestCreatedAt.valueOf(in.readString());
        }

        @Override
        public RequestCreatedAt[] newArray(int size) {
            return new RequestCreatedAt[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name());
    }
}
