/*
 * Content kinds for a post part, parcelled by name. Three predicates group the kinds: which are
 * counted and which can be the main or uuid-keyed resource.
 */
package me.velmevex.library.entity.type;

import android.os.Parcel;
import android.os.Parcelable;

public enum DataType implements Parcelable {
	none, image, video, text, url, gif, emoticon, poll;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.name());
	}

	public static final Creator<DataType> CREATOR = new Creator<DataType>() {

		@Override
		public DataType createFromParcel(Parcel source) {
			return DataType.valueOf(source.readString());
		}

		@Override
		public DataType[] newArray(int size) {
			return new DataType[size];
		}
	};

	/**
	 * poll is counted here but is excluded from the two checks below, which both accept only
	 * image, video and gif.
	 */
	public boolean isCountResource() {
		return this == image || this == video || this == gif || this == poll;
	}

	public boolean canMainResource() {
		return this == image || this == video || this == gif;
	}

	public boolean isResourceUuid() {
		return this == image || this == video || this == gif;
	}
}
