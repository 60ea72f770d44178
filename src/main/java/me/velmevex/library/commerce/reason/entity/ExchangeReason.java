/*
 * A Reason for an exchange request. It holds an ExchangeReasonType plus optional free text, and
 * the free text takes priority as the reason. Parcelling appends the enum after the base strings,
 * and reading restores the fields in that same order.
 */
package me.velmevex.library.commerce.reason.entity;

import android.os.Parcel;
import android.os.Parcelable;

import me.velmevex.library.commerce.reason.entity.type.ExchangeReasonType;
import me.velmevex.library.utils.TextUtils;

public class ExchangeReason extends Reason implements Parcelable {
	private ExchangeReasonType exchangeReasonType;

	public ExchangeReason() {
		super(ExchangeReason.class.getSimpleName());
	}

	public ExchangeReasonType getExchangeReasonType() {
		return exchangeReasonType;
	}

	public void setExchangeReasonType(ExchangeReasonType exchangeReasonType) {
		this.exchangeReasonType = exchangeReasonType;
	}

	@Override
	public String getReason() {
		// Returns etcReason when TextUtils.isEmpty says it has text. Otherwise it returns
		// exchangeReasonType's string form, which requires the type to be set.
		return TextUtils.isEmpty(super.getEtcReason()) ? getExchangeReasonType().toString() : super.getEtcReason();
	}


	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		// Appended after the base fields. The Parcel constructor must read it at the same point.
		dest.writeParcelable(this.exchangeReasonType, 0);
	}

	public static final Parcelable.Creator<ExchangeReason> CREATOR = new Parcelable.Creator<ExchangeReason>() {
		@Override
		public ExchangeReason createFromParcel(Parcel in) {
			return new ExchangeReason(in);
		}

		@Override
		public ExchangeReason[] newArray(int size) {
			return new ExchangeReason[size];
		}
	};

	protected ExchangeReason(Parcel in) {
		super(in);
		// super(in) has already read etcReason and type, so the next value in the parcel is this
		// enum.
		this.exchangeReasonType = in.readParcelable(ExchangeReasonType.class.getClassLoader());
	}
}
