/*
 * Pairs a purchased goods item with a text tag marking it as an order or a cancellation, for
 * passing through a Parcel. The tag is stored as the enum constant's name, so getOrderType returns
 * the String "order" or "cancel" rather than the enum. writeToParcel and the Parcel constructor
 * both handle the goods first and the type second.
 */
package com.ui.monyapp.commerce.data;

import android.os.Parcel;
import android.os.Parcelable;

import me.velmevex.library.entity.commerce.OrderGoods;

/**
 * 구매 내역 정보에서 사용할 데이터 parcelable 객체.
 */
public class OrderGoodsWithTypeData implements Parcelable {

	public static enum OrderType {order, cancel}

	public static final Parcelable.Creator<OrderGoodsWithTypeData> CREATOR = new Creator<OrderGoodsWithTypeData>() {
		@Override
		public OrderGoodsWithTypeData createFromParcel(Parcel source) {
			return new OrderGoodsWithTypeData(source);
		}

		@Override
		public OrderGoodsWithTypeData[] newArray(int size) {
			return new OrderGoodsWithTypeData[size];
		}
	};

	private OrderGoods orderGoods = null;
	private String orderType = null;

	public OrderGoods getOrderGoods() {
		return orderGoods;
	}

	public void setOrderGoods(OrderGoods orderGoods) {
		this.orderGoods = orderGoods;
	}

	public String getOrderType() {
		return orderType;
	}

	public void setOrderType(OrderType orderType) {
		// Passing null throws a NullPointerException from name(). The field stays null only when
		// this setter is never called.
		this.orderType = orderType.name();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(orderGoods != null ? orderGoods : null, 0);
		dest.writeString(orderType != null ? orderType : null);
	}

	private OrderGoodsWithTypeData(Parcel source) {
		orderGoods = source.readParcelable(OrderGoods.class.getClassLoader());
		orderType = source.readString();
	}

	public OrderGoodsWithTypeData(){}
}
