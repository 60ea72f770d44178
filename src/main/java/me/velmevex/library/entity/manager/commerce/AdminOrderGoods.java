/*
 * Bundles one ordered goods item with order-level details into a single NON_NULL-serialized view.
 * Those details are the order number, creation and payment-completion times, shipment info, buyer
 * name and a margin rate. Each field is set independently through a plain setter, and the class
 * does not check that the fields belong to the same order.
 */
package me.velmevex.library.entity.manager.commerce;

import com.fasterxml.jackson.annotation.JsonInclude;

import me.velmevex.library.entity.commerce.OrderGoods;
import me.velmevex.library.entity.commerce.shipment.ShipmentInfo;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class AdminOrderGoods {
	private OrderGoods goods;

	private String id;

	/**
	 * A primitive int, so it defaults to 0 and is never null. Unlike the other fields it is always
	 * written to JSON, and an unset margin cannot be told apart from a real margin of 0.
	 */
	private int rateOfMargin;

	private String orderNum;

	private Long createdAt;

	private ShipmentInfo shipmentInfo;

	/**
	 * Stays null until a payment time is set, so it is absent from JSON for objects that were
	 * never given one.
	 */
	private Long paymentCompletedAt;

	private String buyerName;

	/**
	 * 주문 상품
	 */
	public OrderGoods getGoods() {
		return goods;
	}

	public void setGoods(OrderGoods goods) {
		this.goods = goods;
	}

	/**
	 * 마진율
	 */
	public int getRateOfMargin() {
		return rateOfMargin;
	}

	public void setRateOfMargin(int rateOfMargin) {
		this.rateOfMargin = rateOfMargin;
	}

	/**
	 * 본주문 id(주문 번호 id)
	 */
	public String getOrderNum() {
		return orderNum;
	}

	public void setOrderNum(String orderNum) {
		this.orderNum = orderNum;
	}

	public Long getCreatedAt() {
		return createdAt;
	}

	public void setCreatedAt(Long createdAt) {
		this.createdAt = createdAt;
	}

	/**
	 * 배송정보
	 */
	public ShipmentInfo getShipmentInfo() {
		return shipmentInfo;
	}

	public void setShipmentInfo(ShipmentInfo shipmentInfo) {
		this.shipmentInfo = shipmentInfo;
	}

	public Long getPaymentCompletedAt() {
		return paymentCompletedAt;
	}

	public void setPaymentCompletedAt(Long paymentCompletedAt) {
		this.paymentCompletedAt = paymentCompletedAt;
	}

	/**
	 * 구매자 성명
	 */
	public String getBuyerName() {
		return buyerName;
	}

	public void setBuyerName(String buyerName) {
		this.buyerName = buyerName;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

}
