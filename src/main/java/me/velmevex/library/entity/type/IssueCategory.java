/*
 * Lists issue categories and makes each one Parcelable by writing its constant name as a string
 * and reading it back through valueOf, so renaming a constant breaks parcels written under the old
 * name.
 */
package me.velmevex.library.entity.type;

import android.os.Parcel;
import android.os.Parcelable;

public enum IssueCategory implements Parcelable {
	all,
	review_lip,
	review_eye,
	review_face,
	beautytip_makeup,
	beautytip_skincare,
	beautytip_etc,
	beautyshot_makeup,
	beautyshot_nail,
	beautyshot_hair
	;
	
	public static final Creator<IssueCategory> CREATOR = new Creator<IssueCategory>() {

		@Override
		public IssueCategory createFromParcel(Parcel source) {
			// valueOf throws IllegalArgumentException when the string matches no constant, and
			// NullPointerException when it is null.
			return IssueCategory.valueOf(source.readString());
		}

		@Override
		public IssueCategory[] newArray(int size) {
			return new IssueCategory[size];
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
