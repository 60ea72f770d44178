/*
 * Sends each constant through an Android Parcel as its name string. writeToParcel writes name(),
 * and CREATOR resolves the string read back with valueOf, so ratingDesc becomes "ratingDesc" and
 * then ratingDesc again. Only the name is stored, so the order of constants has no effect on the
 * round trip.
 */
package me.velmevex.library.entity.request.type;

import android.os.Parcel;
import android.os.Parcelable;

public enum RequestProductOrder implements Parcelable {
    createdAt, score, priceDesc, priceAsc, powerReviewCount, accuracy, ratingDesc, branduuid, awardCount;

    public static final Creator<RequestProductOrder> CREATOR = new Creator<RequestProductOrder>() {
        @Override
        public RequestProductOrder createFromParcel(Parcel in) {
            // valueOf matches names case-sensitively and throws IllegalArgumentException when the
            // string matches no constant.
            return RequestProductOrder.valueOf(in.readString());
        }

        @Override
        public RequestProductOrder[] newArray(int size) {
            return new RequestProductOrder[size];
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
