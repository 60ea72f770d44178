/*
 * Lists issue types; a type goes into a Parcel as its name() string and comes back through
 * valueOf, which needs an exact, case-sensitive match.
 */
package me.velmevex.library.entity.type;

import android.os.Parcel;
import android.os.Parcelable;

public enum IssueType implements Parcelable {
	hot,
	review,
	beautytip,
	beautyshot,
	talk,
	plusreview,
	daAd;

	public static final Creator<IssueType> CREATOR = new Creator<IssueType>() {

		@Override
		public IssueType createFromParcel(Parcel source) {
			return IssueType.valueOf(source.readString());
		}

		@Override
		public IssueType[] newArray(int size) {
			return new IssueType[size];
		}
	};
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The name rather than the ordinal is written, so reordering constants keeps old parcels
		// readable.
		dest.writeString(this.name());
	}
}
