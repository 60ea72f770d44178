/*
 * Lists purchasing platforms, members and non-members alike, and parcels each one by its name()
 * string, which valueOf reads back; renaming a constant breaks older parcels.
 */
package me.velmevex.library.entity.type;

import android.os.Parcel;
import android.os.Parcelable;

public enum PurchasingPlatform implements Parcelable{
	android, ios, web, nonmember_ios, nonmember_android;
	
	
	public static final Creator<PurchasingPlatform> CREATOR = new Creator<PurchasingPlatform>() {

		@Override
		public PurchasingPlatform createFromParcel(Parcel source) {
			return PurchasingPlatform.valueOf(source.readString());
		}

		@Override
		public PurchasingPlatform[] newArray(int size) {
			return new PurchasingPlatform[size];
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
