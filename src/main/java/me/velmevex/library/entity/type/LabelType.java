/*
 * Lists labels, each carrying an integer group value, and parcels a label by its constant name.
 * The eleven top constants share value 3 and are the only ones isRankLabelType reports as rank
 * labels.
 */
package me.velmevex.library.entity.type;

import android.os.Parcel;
import android.os.Parcelable;

public enum LabelType implements Parcelable {
	unpa_cc(1), editor_recommendation(2), top1(3), top2(3), top3(3), top4(3), top5(3), top6(
			3), top7(3), top8(3), top9(3), top10(3), top100(3), unpa_certification(4), sos(5), md(6);
	
	public static final Creator<LabelType> CREATOR = new Creator<LabelType>() {

		@Override
		public LabelType createFromParcel(Parcel source) {
			return LabelType.valueOf(source.readString());
		}

		@Override
		public LabelType[] newArray(int size) {
			return new LabelType[size];
		}
	};

	/**
	 * This is a group code shared by related labels, not a unique id: top1 and top100 both return
	 * 3, so it cannot be used to find a single constant.
	 */
	private int value;

	LabelType(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}

	/**
	 * Adding a new top constant needs a case here as well, or it will report false.
	 */
	public boolean isRankLabelType() {
		switch (this) {
		case top1:
		case top2:
		case top3:
		case top4:
		case top5:
		case top6:
		case top7:
		case top8:
		case top9:
		case top10:
		case top100:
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
	};
}
