/*
 * Lists purchase places and makes them Parcelable by writing the constant name, so both sides must
 * share the same constant names for valueOf to rebuild the value.
 */
package me.velmevex.library.entity.type;

import android.os.Parcel;
import android.os.Parcelable;

public enum PurchaseAt implements Parcelable{
	social_commerce, open_market, road_shop, home_shopping, department_store, hb_store, overseas_purchase, unpa, etc;
	
	public static final Creator<PurchaseAt> CREATOR = new Creator<PurchaseAt>() {

		@Override
		public PurchaseAt createFromParcel(Parcel source) {
			return PurchaseAt.valueOf(source.readString());
		}

		@Override
		public PurchaseAt[] newArray(int size) {
			return new PurchaseAt[size];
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
