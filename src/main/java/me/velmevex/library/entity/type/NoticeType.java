/*
 * Lists notice kinds, parcels each one by its constant name, and marks which kinds count as common
 * creation.
 */
package me.velmevex.library.entity.type;

import android.os.Parcel;
import android.os.Parcelable;

public enum NoticeType implements Parcelable{
	faq,
	notice,
	scm_notice,
	scm_manual,
	impotant_notice
	;

	public static final Creator<NoticeType> CREATOR = new Creator<NoticeType>() {

		@Override
		public NoticeType createFromParcel(Parcel source) {
			return NoticeType.valueOf(source.readString());
		}

		@Override
		public NoticeType[] newArray(int size) {
			return new NoticeType[size];
		}
	};
	
	/**
	 * True only for faq, notice and impotant_notice; scm_notice and scm_manual return false.
	 */
	public boolean isCreateCommon(){
		switch (this) {
		case faq:
		case notice:
		case impotant_notice:
			return true;
		default:
			return false;
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.name());
	}
}
