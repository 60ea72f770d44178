/*
 * A feed entry of the beautyshot kind that adds no fields. Its no-arg constructor sets type from
 * FeedType.beautyshot. Parceling reuses OtherFeed's writeToParcel and reading constructor, and its
 * own CREATOR lets Android rebuild this subclass.
 */
package me.velmevex.library.entity.sns;

import android.os.Parcel;
import android.os.Parcelable;

import me.velmevex.library.entity.type.FeedType;

public class OtherBeautyShot extends OtherFeed {

	public OtherBeautyShot() {
		super(FeedType.beautyshot.toString());
	}

	public OtherBeautyShot(Parcel in) {
		super(in);
	}

	@Override
	protected void finalize() throws Throwable {
		super.finalize();
	}

	public static final Parcelable.Creator<OtherBeautyShot> CREATOR = new Parcelable.Creator<OtherBeautyShot>() {
		public OtherBeautyShot createFromParcel(Parcel in) {
			return new OtherBeautyShot(in);
		}

		public OtherBeautyShot[] newArray(int size) {
			return new OtherBeautyShot[size];
		}
	};

}
