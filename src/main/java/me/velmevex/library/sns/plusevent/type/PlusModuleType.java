/*
 * Enumerates the plus-event module kinds and makes them Parcelable by writing each constant's name
 * as a string and looking the constant up by that name when reading.
 */
package me.velmevex.library.sns.plusevent.type;

import android.os.Parcel;
import android.os.Parcelable;

public enum PlusModuleType implements Parcelable {

    like_facebook, follow_instagram, use_point, solve_quiz, link;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name());
    }

    public static final Creator<PlusModuleType> CREATOR = new Creator<PlusModuleType>() {
        public PlusModuleType createFromParcel(Parcel in) {
            String name = in.readString();
            // This lookup fails with an exception for any string that does not exactly match a
            // declared constant name, including case differences.
            return Enum.valueOf(PlusModuleType.class, name);
        }

        @Override
        public PlusModuleType[] newArray(int size) {
            return new PlusModuleType[size];
        }
    };
}
