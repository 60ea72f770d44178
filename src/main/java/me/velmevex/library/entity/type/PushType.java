/*
 * Lists push notification kinds and parcels each one as its constant name string; createFromParcel
 * throws for any name not declared here.
 */
package me.velmevex.library.entity.type;

import android.os.Parcel;
import android.os.Parcelable;

public enum PushType implements Parcelable{
	all, normal, comment, editpage, comment_anonymous;
	
	public static final Creator<PushType> CREATOR = new Creator<PushType>() {

		@Override
		public PushType createFromParcel(Parcel source) {
			return PushType.valueOf(source.readString());
		}

		@Override
		public PushType[] newArray(int size) {
			return new PushType[size];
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
