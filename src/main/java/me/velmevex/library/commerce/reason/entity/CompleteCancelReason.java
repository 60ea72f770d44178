/*
 * A Reason subtype that holds only the free-text etcReason. Its type is its own simple class name,
 * so it matches the JSON subtype name. It is parcelled through the base fields alone.
 */
package me.velmevex.library.commerce.reason.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class CompleteCancelReason extends Reason implements Parcelable {
	public CompleteCancelReason() {
		super(CompleteCancelReason.class.getSimpleName());
	}

	@Override
	public String getReason() {
		// There is no reason enum here, so the free text is returned as it is, which may be null.
		return super.getEtcReason();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
	}

	public static final Parcelable.Creator<CompleteCancelReason> CREATOR = new Parcelable.Creator<CompleteCancelReason>() {
		@Override
		public CompleteCancelReason createFromParcel(Parcel in) {
			return new CompleteCancelReason(in);
		}

		@Override
		public CompleteCancelReason[] newArray(int size) {
			return new CompleteCancelReason[size];
		}
	};

	protected CompleteCancelReason(Parcel in) {
		super(in);
	}
}
