/*
 * Photo post categories, with all as the catch-all. An instance is parcelled by its name, so
 * renaming a constant breaks reading old parcels.
 */
package me.velmevex.library.entity.type;

import android.os.Parcel;
import android.os.Parcelable;

public enum BeautyShotCategory implements Parcelable {
	all, makeup, nail, hair,pouch;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.name());
	}

	public static final Creator<BeautyShotCategory> CREATOR = new Creator<BeautyShotCategory>() {

		@Override
		public BeautyShotCategory createFromParcel(Parcel source) {
			// valueOf throws IllegalArgumentException for a name that is not a constant, and
			// NullPointerException if the string is null.
			return BeautyShotCategory.valueOf(source.readString());
		}

		@Override
		public BeautyShotCategory[] newArray(int size) {
			return new BeautyShotCategory[size];
		}
	};
}
