/*
 * Enum of four constants that crosses Android Parcel boundaries by name. writeToParcel stores the
 * constant's name string, and CREATOR turns that string back into the same constant with valueOf.
 */
package me.velmevex.library.commerce.reason.entity.type;

import android.os.Parcel;
import android.os.Parcelable;

public enum DenyExchangeReasonType implements Parcelable {

	defective_goods,
	ship_without_gift,
	ship_without_shipment_fee,
	etc;

	/* (non-Javadoc)
	 * @see android.os.Parcelable#writeToParcel(android.os.Parcel, int)
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Writing name() rather than the ordinal means that reordering the constants does not
		// change which constant is read back.
		dest.writeString(this.name());
	}

	/* (non-Javadoc)
	 * @see android.os.Parcelable#describeContents()
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	public static final Parcelable.Creator<DenyExchangeReasonType> CREATOR = new Parcelable.Creator<DenyExchangeReasonType>() {

		/* (non-Javadoc)
		 * @see android.os.Parcelable.Creator#createFromParcel(android.os.Parcel)
		 */
		@Override
		public DenyExchangeReasonType createFromParcel(Parcel source) {
			// valueOf throws IllegalArgumentException for a string that names no constant, so
			// renaming a constant breaks reading a parcel written under the old name.
			return DenyExchangeReasonType.valueOf(source.readString());
		}

		/* (non-Javadoc)
		 * @see android.os.Parcelable.Creator#newArray(int)
		 */
		@Override
		public DenyExchangeReasonType[] newArray(int size) {
			return new DenyExchangeReasonType[size];
		}
	};

}
