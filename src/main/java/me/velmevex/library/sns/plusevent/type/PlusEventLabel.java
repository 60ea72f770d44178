/*
 * Enumerates the two plus-event label values and makes them Parcelable by writing each constant's
 * name as a string and rebuilding it from that name.
 */
package me.velmevex.library.sns.plusevent.type;

import android.os.Parcel;
import android.os.Parcelable;

public enum PlusEventLabel implements Parcelable {

    new_plus_event, winner;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name());
    }

    public static final Creator<PlusEventLabel> CREATOR = new Creator<PlusEventLabel>() {
        public PlusEventLabel createFromParcel(Parcel in) {
            String name = in.readString();
            // Enum.valueOf throws if the parcel holds a name that is not one of the constants
            // declared above, so renaming a constant breaks parcels written with the old name.
            return Enum.valueOf(PlusEventLabel.class, name);
        }

        @Override
        public PlusEventLabel[] newArray(int size) {
            return new PlusEventLabel[size];
        }
    };
}
