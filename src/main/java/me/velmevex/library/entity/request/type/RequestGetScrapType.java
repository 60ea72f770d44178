/*
 * Carries each of its constants through an Android Parcel as its name string. writeToParcel writes
 * name(), and CREATOR hands the string read back to valueOf, so powerreview travels as
 * "powerreview" and returns as the same constant. Because only the name is stored, renaming a
 * constant changes the parcel text, while reordering constants does not.
 */
package me.velmevex.library.entity.request.type;

import android.os.Parcel;
import android.os.Parcelable;

public enum RequestGetScrapType implements Parcelable {
    all, product, powerreview, review, minireview, beautytip, beautyshot, talk, brandtip, question, plusevent, goodscomment, disreview;

    public static final Creator<RequestGetScrapType> CREATOR = new Creator<RequestGetScrapType>() {
        @Override
        public RequestGetScrapType createFromParcel(Parcel in) {
            // valueOf is case-sensitive and throws IllegalArgumentException when the string
            // matches no constant.
            return RequestGetScrapType.valueOf(in.readString());
        }

        @Override
        public RequestGetScrapType[] newArray(int size) {
            return new RequestGetScrapType[size];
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
