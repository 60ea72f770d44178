/*
 * Kinds of target a comment can attach to. Each constant goes into a Parcel as its name and is
 * read back with valueOf.
 */
package me.velmevex.library.entity.type;

import android.os.Parcel;
import android.os.Parcelable;

public enum  CommentType implements Parcelable {
    page, event, article, plusevent, deal,comment;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name());
    }

    public static final Creator<CommentType> CREATOR = new Creator<CommentType>() {

        @Override
        public CommentType createFromParcel(Parcel source) {
            // Rebuilt by name, so a renamed or removed constant fails here with
            // IllegalArgumentException.
            return CommentType.valueOf(source.readString());
        }

        @Override
        public CommentType[] newArray(int size) {
            return new CommentType[size];
        }
    };
}
