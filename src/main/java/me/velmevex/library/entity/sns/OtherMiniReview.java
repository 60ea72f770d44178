/*
 * A feed entry of the minireview kind that adds brand, product, pros, cons and rating to
 * OtherFeed. Its parceling appends these five fields after the base fields, in the same order on
 * write and read. Its own CREATOR is what rebuilds it from a Parcel.
 */
package me.velmevex.library.entity.sns;

import android.os.Parcel;
import android.os.Parcelable;

import me.velmevex.library.entity.type.FeedType;

public class OtherMiniReview extends OtherFeed {

	private String brand = null;
	private String product = null;
	private String pros = null;
	private String cons = null;
	private Float rating = null;

	public OtherMiniReview() {
		super(FeedType.minireview.toString());
	}

	/**
	 * super(in) must run first, because writeToParcel puts the base fields ahead of these. Reading
	 * in any other order would shift every value.
	 */
	protected OtherMiniReview(Parcel in) {
		super(in);

		this.brand = in.readString();
		this.product = in.readString();
		this.pros = in.readString();
		this.cons = in.readString();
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

	public String getPros() {
		return pros;
	}

	public void setPros(String pros) {
		this.pros = pros;
	}

	public String getCons() {
		return cons;
	}

	public void setCons(String cons) {
		this.cons = cons;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);

		dest.writeString(this.brand);
		dest.writeString(this.product);
		dest.writeString(this.pros);
		dest.writeString(this.cons);
		// A null rating is written as 0, so after a round trip readFloat gives 0.0 rather than
		// null, and a real rating of 0 looks the same as a missing one.
		dest.writeFloat(this.rating == null ? 0 : this.rating);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Parcelable.Creator<me.velmevex.library.entity.sns.OtherMiniReview> CREATOR = new Parcelable.Creator<me.velmevex.library.entity.sns.OtherMiniReview>() {
		public me.velmevex.library.entity.sns.OtherMiniReview createFromParcel(Parcel in) {
			return new me.velmevex.library.entity.sns.OtherMiniReview(in);
		}

		public OtherMiniReview[] newArray(int size) {
			return new OtherMiniReview[size];
		}
	};

}
