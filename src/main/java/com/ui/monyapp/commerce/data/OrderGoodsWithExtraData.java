/*
 * Carries one purchased goods item together with the order's creation time and order number, and
 * moves all three across Android Parcel boundaries. A Parcel is read back in sequence with no
 * field names, so writeToParcel and the private Parcel constructor must keep the same order:
 * goods, then time, then number. Callers build an instance with the no-argument constructor and
 * the setters, and CREATOR rebuilds one from a Parcel.
 */
package com.ui.monyapp.commerce.data;

import android.os.Parcel;
import android.os.Parcelable;

import me.velmevex.library.entity.commerce.OrderGoods;

/**
 * 구매 상품 item 과 상품 구매 날짜, 주문번호를 포함한 데이터 집합체 parcelable 객체.
 */

public class OrderGoodsWithExtraData implements Parcelable {

	public static final Parcelable.Creator<OrderGoodsWithExtraData> CREATOR = new Creator<OrderGoodsWithExtraData>() {
		@Override
		public OrderGoodsWithExtraData createFromParcel(Parcel source) {
			return new OrderGoodsWithExtraData(source);
		}

		@Override
		public OrderGoodsWithExtraData[] newArray(int size) {
			return new OrderGoodsWithExtraData[size];
		}
	};

	/**
	 * OrderGoods item
	 */
	private OrderGoods orderGoods = null;
	/**
	 * 상품 구매 날짜
	 */
	private long orderCreatedAt = -1;
	/**
	 * 주문번호
	 */
	private String orderNum = null;

	public OrderGoods getOrderGoods() {
		return orderGoods;
	}

	public void setOrderGoods(OrderGoods orderGoods) {
		this.orderGoods = orderGoods;
	}

	public long getOrderCreatedAt() {
		return orderCreatedAt;
	}

	public void setOrderCreatedAt(long orderCreatedAt) {
		this.orderCreatedAt = orderCreatedAt;
	}

	public String getOrderNum() {
		return orderNum;
	}
	
	public void setOrderNum(String orderNum) {
		this.orderNum = orderNum;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The ternary yields orderGoods in both branches, so a null item is written as a null
		// Parcelable and reads back as null.
		dest.writeParcelable(orderGoods != null ? orderGoods : null, 0);
		dest.writeLong(orderCreatedAt);
		dest.writeString(orderNum);
	}

	private OrderGoodsWithExtraData(Parcel source) {
		// OrderGoods's class loader is passed so that the nested Parcelable's class can be found
		// when it is rebuilt.
		orderGoods = source.readParcelable(OrderGoods.class.getClassLoader());
		orderCreatedAt = source.readLong();
		orderNum = source.readString();
	}
	
	public OrderGoodsWithExtraData() {}
}
