/*
 * Tip categories parcelled by constant name rather than ordinal, so reordering is harmless but
 * renaming breaks older parcels.
 */
package me.velmevex.library.entity.type;

import android.os.Parcel;
import android.os.Parcelable;

public enum BeautyTipCategory implements Parcelable {
	all, makeup, skincare, hairAndBody,nail, etc;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.name());
	}

	public static final Creator<BeautyTipCategory> CREATOR = new Creator<BeautyTipCategory>() {

		@Override
		public BeautyTipCategory createFromParcel(Parcel source) {
			// Unknown or null names make valueOf throw instead of returning a default constant.
			return BeautyTipCategory.valueOf(source.readString());
		}

		@Override
		public BeautyTipCategory[] newArray(int size) {
			return new BeautyTipCategory[size];
		}
	};
}
