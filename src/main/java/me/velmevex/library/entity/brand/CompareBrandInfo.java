/*
 * Holds three counts, for likes, products and reviews, and carries them through Android parcels as
 * plain ints in that fixed order.
 */
package me.velmevex.library.entity.brand;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonInclude;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class CompareBrandInfo implements Parcelable {

	private Integer likeCount;
	private Integer productCount;
	private Integer reviewCount;

	
	public Integer getReviewCount() {
		return reviewCount;
	}

	public void setReviewCount(Integer reviewCount) {
		this.reviewCount = reviewCount;
	}

	public Integer getLikeCount() {
		return likeCount;
	}

	public void setLikeCount(Integer likeCount) {
		this.likeCount = likeCount;
	}

	public Integer getProductCount() {
		return productCount;
	}

	public void setProductCount(Integer productCount) {
		this.productCount = productCount;
	}
	
	public CompareBrandInfo() {
		
	}

	@Override
	public void writeToParcel(Parcel parcel, int i) {
		// An int cannot hold null, so a missing count becomes 0. For example, a null reviewCount
		// is written as 0 and later read back as 0, never as null.
		parcel.writeInt(likeCount == null ? 0 : likeCount);
		parcel.writeInt(productCount == null ? 0 : productCount);
		parcel.writeInt(reviewCount == null ? 0 : reviewCount);
	}

	/**
	 * Reads the like, product and review counts in the order they were written; swapping two reads
	 * would silently exchange their values.
	 */
	protected CompareBrandInfo(Parcel in) {
		likeCount = in.readInt();
		productCount = in.readInt();
		reviewCount = in.readInt();
	}

	public static final Creator<CompareBrandInfo> CREATOR = new Creator<CompareBrandInfo>() {
		@Override
		public CompareBrandInfo createFromParcel(Parcel in) {
			return new CompareBrandInfo(in);
		}

		@Override
		public CompareBrandInfo[] newArray(int size) {
			return new CompareBrandInfo[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}
}
