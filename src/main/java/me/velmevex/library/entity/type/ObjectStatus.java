/*
 * Lists object statuses and parcels each one as its name() string; reading it back with valueOf
 * needs the exact, case-sensitive name, or it throws.
 */
package me.velmevex.library.entity.type;

import android.os.Parcel;
import android.os.Parcelable;

public enum ObjectStatus implements Parcelable {
	NORMAL, DONE, FINISH
	;
	
	public static final Creator<ObjectStatus> CREATOR = new Creator<ObjectStatus>() {

		@Override
		public ObjectStatus createFromParcel(Parcel source) {
			return ObjectStatus.valueOf(source.readString());
		}

		@Override
		public ObjectStatus[] newArray(int size) {
			return new ObjectStatus[size];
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
