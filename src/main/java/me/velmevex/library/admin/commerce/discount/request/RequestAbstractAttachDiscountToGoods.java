/*
 * Shared base for requests that attach a discount to goods. It holds the target goods UUIDs, the
 * period, a criteria purchase price and margin rate, the discount method and the shipment fee.
 * Jackson uses the "type" property to choose the coupon or sale subclass. Each subclass passes its
 * own simple class name to the constructor.
 */
package me.velmevex.library.admin.commerce.discount.request;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.util.List;

import me.velmevex.library.entity.commerce.discount.protocol.IDiscountMethod;
import me.velmevex.library.entity.commerce.shipment.ShipmentFee;
import me.velmevex.library.entity.commerce.util.Period;
import me.velmevex.library.entity.commerce.util.Price;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "type")
@JsonSubTypes({
		// Each name equals the subclass's simple class name. The subclass constructors pass that
		// same string, so serialized and expected type values agree.
		@JsonSubTypes.Type(value = RequestCouponAttachDiscountToGoods.class, name = "RequestCouponAttachDiscountToGoods"),
		@JsonSubTypes.Type(value = RequestSaleAttachDiscountToGoods.class, name = "RequestSaleAttachDiscountToGoods") })
public abstract class RequestAbstractAttachDiscountToGoods {

	// Set only through the constructor or setType. Subclasses fill it with their simple class
	// name.
	private String type;
	// Identifiers of the goods the discount applies to. No check for null, empty or duplicate
	// entries is made here.
	private List<String> goodsUuids;

	private Period period;

	private Price criteriaPurchasePrice;

	// The JSON property name comes from the getter, so it is "criteraRateOfMargin" exactly as
	// spelled.
	private Integer criteraRateOfMargin;
	
	private IDiscountMethod discountMethod;
	
	private ShipmentFee shipmentFee;

	// Protected, so only subclasses can create requests. Jackson builds instances through the
	// subclasses' no-arg constructors.
	protected RequestAbstractAttachDiscountToGoods(String type) {
		this.type = type;
	}

	public List<String> getGoodsUuids() {
		return goodsUuids;
	}

	public void setGoodsUuids(List<String> goodsUuids) {
		this.goodsUuids = goodsUuids;
	}

	public Price getCriteriaPurchasePrice() {
		return criteriaPurchasePrice;
	}

	public void setCriteriaPurchasePrice(Price criteriaPurchasePrice) {
		this.criteriaPurchasePrice = criteriaPurchasePrice;
	}

	public Integer getCriteraRateOfMargin() {
		return criteraRateOfMargin;
	}

	public void setCriteraRateOfMargin(Integer criteraRateOfMargin) {
		this.criteraRateOfMargin = criteraRateOfMargin;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public Period getPeriod() {
		return period;
	}

	public void setPeriod(Period period) {
		this.period = period;
	}

	/**
	 * @return the discountMethod
	 */
	public IDiscountMethod getDiscountMethod() {
		return discountMethod;
	}

	/**
	 * @param discountMethod the discountMethod to set
	 */
	public void setDiscountMethod(IDiscountMethod discountMethod) {
		this.discountMethod = discountMethod;
	}

	public ShipmentFee getShipmentFee() {
		return shipmentFee;
	}

	public void setShipmentFee(ShipmentFee shipmentFee) {
		this.shipmentFee = shipmentFee;
	}
}
