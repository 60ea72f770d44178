/*
 * Lists content module kinds and makes them Parcelable by their constant name, which valueOf turns
 * back into a constant; a name that is unknown on the reading side throws
 * IllegalArgumentException.
 */
package me.velmevex.library.entity.type;

import android.os.Parcel;
import android.os.Parcelable;

public enum ModuleType implements Parcelable{
	QUIZ, VIDEO, FACE_BOOK_SHARE, FACE_BOOK_LIKE, POLL, LINK, EXPERIENCE;

	public static final Creator<ModuleType> CREATOR = new Creator<ModuleType>() {

		@Override
		public ModuleType createFromParcel(Parcel source) {
			return ModuleType.valueOf(source.readString());
		}

		@Override
		public ModuleType[] newArray(int size) {
			return new ModuleType[size];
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
