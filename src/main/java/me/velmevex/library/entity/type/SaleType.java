/*
 * Lists sale kinds, from gift and newProduct to discount levels, and parcels each one by its
 * constant name, which createFromParcel turns back through valueOf.
 */
package me.velmevex.library.entity.type;

import android.os.Parcel;
import android.os.Parcelable;

public enum SaleType implements Parcelable {
	gift,
	newProduct,
	limited,
	onePlusOne,
	fifty,
	forty,
	thirty,
	twenty,
	ten;
	
	public static final Creator<SaleType> CREATOR = new Creator<SaleType>() {

		@Override
		public SaleType createFromParcel(Parcel source) {
			return SaleType.valueOf(source.readString());
		}

		@Override
		public SaleType[] newArray(int size) {
			return new SaleType[size];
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
