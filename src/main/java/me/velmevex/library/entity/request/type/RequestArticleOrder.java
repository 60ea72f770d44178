/*
 * Sends each constant through an Android Parcel as its name string. writeToParcel stores name(),
 * and CREATOR turns that string back into a constant with valueOf, so createdAt_asc travels as the
 * text "createdAt_asc". Ordinals are never written, so reordering the constants does not change
 * what the reader gets back.
 */
package me.velmevex.library.entity.request.type;

import android.os.Parcel;
import android.os.Parcelable;

public enum RequestArticleOrder implements Parcelable {
    createdAt, score, noComment, follow, createdAt_asc, accuracy, rating, ratingAsc;

    public static final Creator<RequestArticleOrder> CREATOR = new Creator<RequestArticleOrder>() {
        @Override
        public RequestArticleOrder createFromParcel(Parcel in) {
            // valueOf matches case-sensitively and throws IllegalArgumentException for a string
            // that no constant has.
            return RequestArticleOrder.valueOf(in.readString());
        }

        @Override
        public RequestArticleOrder[] newArray(int size) {
            return new RequestArticleOrder[size];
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
