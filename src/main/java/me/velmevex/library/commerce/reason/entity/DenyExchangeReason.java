/*
 * A Reason for a denied exchange. It pairs a DenyExchangeReasonType with optional free text and
 * the isPreviousPreparingStatus flag. When free text is present it is the reason. Otherwise the
 * enum's string form is used. Parcel writing and reading share one order: the base strings, then
 * the enum, then the flag as a single byte.
 */
package me.velmevex.library.commerce.reason.entity;

import android.os.Parcel;
import android.os.Parcelable;

import me.velmevex.library.commerce.reason.entity.type.DenyExchangeReasonType;
import me.velmevex.library.utils.TextUtils;

public class DenyExchangeReason extends Reason implements Parcelable {
	private DenyExchangeReasonType denyExchangeReasonType;

	/**
	 * Stays false for objects built with the no-arg constructor until the setter is called.
	 */
	private boolean isPreviousPreparingStatus = false;

	public DenyExchangeReason() {
		super(DenyExchangeReason.class.getSimpleName());
	}

	public DenyExchangeReasonType getDenyExchangeReasonType() {
		return denyExchangeReasonType;
	}

	public void setDenyExchangeReasonType(DenyExchangeReasonType denyExchangeReasonType) {
		this.denyExchangeReasonType = denyExchangeReasonType;
	}

	@Override
	public String getReason() {
		// When TextUtils.isEmpty reports etcReason empty, denyExchangeReasonType must be set,
		// because toString is called on it.
		return TextUtils.isEmpty(super.getEtcReason()) ? getDenyExchangeReasonType().toString() : super.getEtcReason();
	}

	public boolean isPreviousPreparingStatus() {
		return isPreviousPreparingStatus;
	}

	public void setPreviousPreparingStatus(boolean previousPreparingStatus) {
		isPreviousPreparingStatus = previousPreparingStatus;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeParcelable(this.denyExchangeReasonType, 0);
		// The boolean is stored as one byte, 1 for true and 0 for false. The reader takes any
		// non-zero value as true.
		dest.writeByte((byte) (this.isPreviousPreparingStatus ? 1 : 0));
	}

	protected DenyExchangeReason(Parcel in) {
		super(in);
		// Must read in writeToParcel's order, after super(in) has consumed etcReason and type.
		// Otherwise the enum and the flag read the wrong bytes.
		this.denyExchangeReasonType = in.readParcelable(DenyExchangeReasonType.class.getClassLoader());
		this.isPreviousPreparingStatus = in.readByte() != 0;
	}

	public static final Parcelable.Creator<DenyExchangeReason> CREATOR = new Parcelable.Creator<DenyExchangeReason>() {
		@Override
		public DenyExchangeReason createFromParcel(Parcel source) {
			return new DenyExchangeReason(source);
		}

		@Override
		public DenyExchangeReason[] newArray(int size) {
			return new DenyExchangeReason[size];
		}
	};
}
