/*
 * Enum of four constants parceled as their name string. CREATOR reads that string back and
 * resolves it to the same constant through valueOf.
 */
package me.velmevex.library.commerce.reason.entity.type;

import android.os.Parcel;
import android.os.Parcelable;

public enum DenyReturnReasonType implements Parcelable {

	defective_goods,
	ship_without_gift,
	ship_without_shipment_fee,
	etc;

	/* (non-Javadoc)
	 * @see android.os.Parcelable#writeToParcel(android.os.Parcel, int)
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Storing the name instead of the ordinal keeps parcels readable after the constants are
		// reordered.
		dest.writeString(this.name());
	}

	/* (non-Javadoc)
	 * @see android.os.Parcelable#describeContents()
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	public static final Parcelable.Creator<DenyReturnReasonType> CREATOR = new Parcelable.Creator<DenyReturnReasonType>() {

		/* (non-Javadoc)
		 * @see android.os.Parcelable.Creator#createFromParcel(android.os.Parcel)
		 */
		@Override
		public DenyReturnReasonType createFromParcel(Parcel source) {
			// A string that matches no constant name makes valueOf throw IllegalArgumentException
			// instead of returning null.
			return DenyReturnReasonType.valueOf(source.readString());
		}

		/* (non-Javadoc)
		 * @see android.os.Parcelable.Creator#newArray(int)
		 */
		@Override
		public DenyReturnReasonType[] newArray(int size) {
			return new DenyReturnReasonType[size];
		}
	};

}
