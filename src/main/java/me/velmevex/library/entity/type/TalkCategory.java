/*
 * Lists talk categories: all, a general group of forum constants, then _CN and _TW variants and
 * two further forums. Each one is parcelled as its exact constant name and rebuilt by valueOf, so
 * names with mixed case such as forum_openPouch must match character for character.
 */
package me.velmevex.library.entity.type;

import android.os.Parcel;
import android.os.Parcelable;

public enum TalkCategory implements Parcelable{
	all,
	
	forum_unpa,
	forum_deal,
	forum_teenage,
	forum_twenty,
	forum_info,
	forum_share,
	forum_fashion,
	forum_follow,
	forum_anonymous,
	forum_thirty,
	forum_openPouch,
	forum_diet,
	forum_date,
	forum_humor,
	forum_entertainment,
	forum_unpacosmetics,
	
	/**
	 * The _CN and _TW constants are separate values, not aliases, so a general forum never equals
	 * its suffixed counterpart.
	 */
	forum_openPouch_CN,
	forum_fashion_CN,
	forum_date_CN,
	forum_diet_CN,
	forum_procedure_CN,
	forum_follow_CN,
	forum_entertainment_CN,
	forum_travel_CN,
	
	forum_openPouch_TW,
	forum_fashion_TW,
	forum_date_TW,
	forum_diet_TW,
	forum_procedure_TW,
	forum_follow_TW,
	forum_entertainment_TW,
	forum_travel_TW,
	
	forum_unpa_lab_1,
	forum_lifestyle_tip,
	;
	
	public static final Creator<TalkCategory> CREATOR = new Creator<TalkCategory>() {

		@Override
		public TalkCategory createFromParcel(Parcel source) {
			return TalkCategory.valueOf(source.readString());
		}

		@Override
		public TalkCategory[] newArray(int size) {
			return new TalkCategory[size];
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
