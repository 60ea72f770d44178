/*
 * Award categories that travel through parcels by constant name: writeToParcel stores name() and
 * CREATOR rebuilds the constant with valueOf. Renaming a constant therefore breaks reading parcels
 * written under the old name, and an unknown name throws IllegalArgumentException.
 */
package me.velmevex.library.sns.award.type;

import android.os.Parcel;
import android.os.Parcelable;

public enum AwardType implements Parcelable {
      beautyAward
    , newProductAward;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name());
    }

    public static final Parcelable.Creator<AwardType> CREATOR = new Parcelable.Creator<AwardType>() {
        public AwardType createFromParcel(Parcel source) {
            return AwardType.valueOf(source.readString());
        }

        public AwardType[] newArray(int size) {
            return new AwardType[size];
        }
    };
}
