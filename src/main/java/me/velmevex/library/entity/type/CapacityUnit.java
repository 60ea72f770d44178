/*
 * Units for product capacity, parcelled as the constant name and rebuilt with valueOf.
 */
package me.velmevex.library.entity.type;

import android.os.Parcel;
import android.os.Parcelable;

public enum CapacityUnit implements Parcelable {
	g, ml, ea;
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.name());
	}

	public static final Creator<CapacityUnit> CREATOR = new Creator<CapacityUnit>() {

		@Override
		public CapacityUnit createFromParcel(Parcel source) {
			// A name not among g, ml and ea makes valueOf throw IllegalArgumentException.
			return CapacityUnit.valueOf(source.readString());
		}

		@Override
		public CapacityUnit[] newArray(int size) {
			return new CapacityUnit[size];
		}
	};
}
