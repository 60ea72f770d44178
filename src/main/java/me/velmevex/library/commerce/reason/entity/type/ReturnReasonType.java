/*
 * Enum of six constants with a per-constant boolean test. Each constant is parceled as its name
 * string, and CREATOR maps that string back to the constant with valueOf.
 */
package me.velmevex.library.commerce.reason.entity.type;

import android.os.Parcel;
import android.os.Parcelable;

public enum ReturnReasonType implements Parcelable {

	repeated_order,
	missing_component,
	no_purchasing_state_of_mind,
	defective_goods,
	shipment_wrong_goods,
	etc;

	/**
	 * True only for repeated_order and no_purchasing_state_of_mind. missing_component,
	 * defective_goods, shipment_wrong_goods and etc give false, as would any new constant that is
	 * not added to this condition.
	 */
	public boolean isChargeOfShipmentFee() {
		if(this == repeated_order ||
			this == no_purchasing_state_of_mind) {
			return true;
		}
		return false;
	}

	/* (non-Javadoc)
	 * @see android.os.Parcelable#writeToParcel(android.os.Parcel, int)
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The name, not the ordinal, is written, so moving constants around does not change what
		// is read back.
		dest.writeString(this.name());
	}

	/* (non-Javadoc)
	 * @see android.os.Parcelable#describeContents()
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	public static final Parcelable.Creator<ReturnReasonType> CREATOR = new Parcelable.Creator<ReturnReasonType>() {

		/* (non-Javadoc)
		 * @see android.os.Parcelable.Creator#createFromParcel(android.os.Parcel)
		 */
		@Override
		public ReturnReasonType createFromParcel(Parcel source) {
			// A string naming no constant makes valueOf throw IllegalArgumentException.
			return ReturnReasonType.valueOf(source.readString());
		}

		/* (non-Javadoc)
		 * @see android.os.Parcelable.Creator#newArray(int)
		 */
		@Override
		public ReturnReasonType[] newArray(int size) {
			return new ReturnReasonType[size];
		}
	};

}
