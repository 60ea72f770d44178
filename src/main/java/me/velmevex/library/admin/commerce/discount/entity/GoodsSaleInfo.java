/*
 * Sale settings for goods: period, margin rate, discount method and shipment fee. They are
 * serialized without null fields and tagged with a type name so they can be read back through
 * IAttachGoods.
 */
package me.velmevex.library.admin.commerce.discount.entity;

import com.fasterxml.jackson.annotation.JsonInclude;

import me.velmevex.library.admin.commerce.changelog.protocol.IChangeLog;
import me.velmevex.library.admin.commerce.discount.protocol.IAttachGoods;
import me.velmevex.library.entity.commerce.discount.protocol.IDiscountMethod;
import me.velmevex.library.entity.commerce.shipment.ShipmentFee;
import me.velmevex.library.entity.commerce.util.Period;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class GoodsSaleInfo implements IAttachGoods, IChangeLog {

	/**
	 * Defaults to "GoodsSaleInfo", the exact subtype name registered on IAttachGoods. Jackson
	 * relies on this match to map the "type" property back to this class.
	 */
	private String type = GoodsSaleInfo.class.getSimpleName();

	private Period period;

	private Integer rateOfMargin;
	
	private IDiscountMethod discountMethod;
	
	private ShipmentFee shipmentFee;
	
	public Period getPeriod() {
		return period;
	}

	public void setPeriod(Period period) {
		this.period = period;
	}

	public Integer getRateOfMargin() {
		return rateOfMargin;
	}

	public void setRateOfMargin(Integer rateOfMargin) {
		this.rateOfMargin = rateOfMargin;
	}

	public IDiscountMethod getDiscountMethod() {
		return discountMethod;
	}

	public void setDiscountMethod(IDiscountMethod discountMethod) {
		this.discountMethod = discountMethod;
	}

	/**
	 * @return the type
	 */
	@Override
	public String getType() {
		return type;
	}

	/**
	 * @param type the type to set
	 */
	@Override
	public void setType(String type) {
		// Keep the value equal to "GoodsSaleInfo". Any other value would no longer match the name
		// IAttachGoods registers for this class.
		this.type = type;
	}

	public ShipmentFee getShipmentFee() {
		return shipmentFee;
	}

	public void setShipmentFee(ShipmentFee shipmentFee) {
		this.shipmentFee = shipmentFee;
	}
}
