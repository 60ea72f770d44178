/*
 * A Parcelable enum of post labels that crosses Android parcels as its constant name.
 */
package me.velmevex.library.sns.plussaleinfo.type;

import android.os.Parcel;
import android.os.Parcelable;

public enum PlusSaleInfoLabel implements Parcelable {
    new_sale_info,
    advertisement;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the name string is written; createFromParcel reads that one string back.
        dest.writeString(this.name());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PlusSaleInfoLabel> CREATOR = new Creator<PlusSaleInfoLabel>() {

        @Override
        public PlusSaleInfoLabel createFromParcel(Parcel source) {
            // valueOf throws IllegalArgumentException if the string matches no constant, so
            // renaming a constant breaks reading parcels that hold the old name.
            return PlusSaleInfoLabel.valueOf(source.readString());
        }

        @Override
        public PlusSaleInfoLabel[] newArray(int size) {
            return new PlusSaleInfoLabel[size];
        }
    };
}
