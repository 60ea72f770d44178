/*
 * A Coupon subtype for offline use that adds an image uuid, a description URL, a barcode and its
 * encoding type. Jackson builds it when the JSON "type" is "OffLineCoupon", as listed in Coupon's
 * JsonSubTypes. Its Parcel form is Coupon's followed by these four fields.
 */
package me.velmevex.library.entity.commerce;

import android.os.Parcel;

import me.velmevex.library.entity.commerce.type.BarcodeEncType;

public class OffLineCoupon extends Coupon {

	private String imageUuid;
    /**
     * Returns 0, meaning the parceled content carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getImageUuid() {
        return imageUuid;
    }

    public void setImageUuid(String imageUuid) {
        this.imageUuid = imageUuid;
    }

    public OffLineCoupon() {
		super(OffLineCoupon.class.getSimpleName());
	}

	private String descUrl;
	private String barcode;
	private BarcodeEncType barcodeEncType;

	public String getDescUrl() {
		return descUrl;
	}

	public void setDescUrl(String descUrl) {
		this.descUrl = descUrl;
	}

	public String getBarcode() {
		return barcode;
	}

	public void setBarcode(String barcode) {
		this.barcode = barcode;
	}

	public BarcodeEncType getBarcodeEncType() {
		return barcodeEncType;
	}

	public void setBarcodeEncType(BarcodeEncType barcodeEncType) {
		this.barcodeEncType = barcodeEncType;
	}


	/**
	 * ******************************************************
	 * Parcelable 작업
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The Coupon data goes first, then imageUuid, barcode, barcodeEncType and descUrl in that
		// order. The Parcel constructor below reads them in the same sequence.
		super.writeToParcel(dest, flags);
		dest.writeString(this.imageUuid);
		dest.writeString(this.barcode);
        dest.writeParcelable(this.barcodeEncType, 0);
		dest.writeString(this.descUrl);
	}

	protected OffLineCoupon(Parcel in) {
		super(in);
		this.imageUuid = in.readString();
		this.barcode = in.readString();
        this.barcodeEncType = in.readParcelable(BarcodeEncType.class.getClassLoader());
		this.descUrl = in.readString();
	}

	/**
	 * Redeclared here so that unparceling yields an OffLineCoupon, and so the four extra fields
	 * are read, instead of Coupon's CREATOR building a plain Coupon.
	 */
	public static final Creator<OffLineCoupon> CREATOR = new Creator<OffLineCoupon>() {
		@Override
		public OffLineCoupon createFromParcel(Parcel source) {
			return new OffLineCoupon(source);
		}

		@Override
		public OffLineCoupon[] newArray(int size) {
			return new OffLineCoupon[size];
		}
	};
}
