/*
 * Enumerates award emblem kinds and makes them Parcelable by writing each constant's name as a
 * string and reading it back by name.
 */
package me.velmevex.library.entity.product;

import android.os.Parcel;
import android.os.Parcelable;

public enum AwardEmblemType implements Parcelable{
    award_winner_2016,
    award_special_2016,
    award_winner_2017;

    public static final Parcelable.Creator<AwardEmblemType> CREATOR = new Parcelable.Creator<AwardEmblemType>() {
        @Override
        public AwardEmblemType createFromParcel(Parcel source) {
            // valueOf throws if the parcel holds a string that is not a constant name, so renaming
            // a constant breaks reading older parcels.
            return AwardEmblemType.valueOf(source.readString());
        }

        @Override
        public AwardEmblemType[] newArray(int size) {
            return new AwardEmblemType[size];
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
