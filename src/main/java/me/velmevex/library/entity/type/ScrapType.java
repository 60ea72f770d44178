/*
 * Lists scrap targets and makes them Parcelable by name string; valueOf on the reading side throws
 * for names not declared here.
 */
package me.velmevex.library.entity.type;

import android.os.Parcel;
import android.os.Parcelable;

public enum ScrapType implements Parcelable { 
	articles, products, plusevents;

	public static final Creator<ScrapType> CREATOR = new Creator<ScrapType>() {

		@Override
		public ScrapType createFromParcel(Parcel source) {
			return ScrapType.valueOf(source.readString());
		}

		@Override
		public ScrapType[] newArray(int size) {
			return new ScrapType[size];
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
