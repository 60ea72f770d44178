/*
 * A feed entry of the review kind that adds brand, product and rating to OtherFeed. It parcels its
 * fields after the base ones and is rebuilt through its own CREATOR.
 */
package me.velmevex.library.entity.sns;

import android.os.Parcel;
import android.os.Parcelable;

import me.velmevex.library.entity.type.FeedType;

public class OtherReview extends OtherFeed {

	private String brand = null;
	private String product = null;
	private Float rating = null;

	public OtherReview() {
		super(FeedType.review.toString());
	}

	/**
	 * The base constructor reads the OtherFeed fields first. This matches writeToParcel, which
	 * calls super before writing brand, product and rating.
	 */
	protected OtherReview(Parcel in) {
		super(in);

		this.brand = in.readString();
		this.product = in.readString();
		this.rating = in.readFloat();
	}

	@Override
	protected void finalize() throws Throwable {
		super.finalize();
	}

	public String getBrand() {
		return brand;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	public String getProduct() {
		return product;
	}

	public void setProduct(String product) {
		this.product = product;
	}

	public Float getRating() {
		return rating;
	}

	public void setRating(Float rating) {
		this.rating = rating;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);

		dest.writeString(this.brand);
		dest.writeString(this.product);
		// writeFloat cannot hold null, so a missing rating travels as 0 and readFloat returns 0.0
		// on the other side.
		dest.writeFloat(this.rating == null ? 0 : this.rating);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Parcelable.Creator<me.velmevex.library.entity.sns.OtherReview> CREATOR = new Parcelable.Creator<me.velmevex.library.entity.sns.OtherReview>() {
		public me.velmevex.library.entity.sns.OtherReview createFromParcel(Parcel in) {
			return new me.velmevex.library.entity.sns.OtherReview(in);
		}

		public OtherReview[] newArray(int size) {
			return new OtherReview[size];
		}
	};

}
