/*
 * Holds goods label strings and product categories and can move between Android components as a
 * Parcelable, as well as through Jackson JSON. writeToParcel writes the two lists in a fixed
 * order, and the Parcel constructor, reached through CREATOR, reads them back in that same order.
 */
package me.velmevex.library.admin.commerce.goods.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.ArrayList;
import java.util.List;

import me.velmevex.library.entity.product.ProductCategory;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class GoodsCategory implements Parcelable {
	private List<String> goodsLabels;
	private List<ProductCategory> categories;

	public List<String> getGoodsLabels() {
		return goodsLabels;
	}

	public void setGoodsLabels(List<String> goodsLabels) {
		this.goodsLabels = goodsLabels;
	}

	public List<ProductCategory> getCategories() {
		return categories;
	}

	public void setCategories(List<ProductCategory> categories) {
		this.categories = categories;
	}
	@Override
	public int describeContents() {
		// Returning 0 means no file descriptors are written into the Parcel.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) { // 객체를 Parcel로 변환
		// The order matters: the Parcel constructor reads goodsLabels first and categories second,
		// so swapping either side breaks the read.
		dest.writeList(this.goodsLabels);
		dest.writeList(this.categories);
	}
	public GoodsCategory() {}
	/**
	 * Allocates fresh ArrayLists before reading, so after unparceling both fields are non-null
	 * lists.
	 */
	public GoodsCategory(Parcel src) {  // Parcel을 객체로 변환
		this.goodsLabels = new ArrayList <>();
		src.readList(this.goodsLabels, String.class.getClassLoader());

		this.categories = new ArrayList <>();
		src.readList(this.categories,ProductCategory.class.getClassLoader());
	}

	/**
	 * Android's Parcelable contract needs this public static CREATOR field to rebuild single
	 * instances and arrays.
	 */
	public static final Parcelable.Creator<GoodsCategory> CREATOR = new Parcelable.Creator<GoodsCategory>() {
		@Override
		public GoodsCategory createFromParcel(Parcel source) {  // Parcel로 부터 entity 객체를 생성
			return new GoodsCategory(source);
		}
		@Override
		public GoodsCategory[] newArray(int size) {	 // 파라미터 size만큼의 entity 배열를 생성
			return new GoodsCategory[size];
		}
	};
}
