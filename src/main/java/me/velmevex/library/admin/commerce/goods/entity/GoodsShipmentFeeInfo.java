/*
 * Groups the shipping details of a goods item: the area it can be shipped to, a free-text shipping
 * period, the fee object and whether it comes with a gift package. It is a plain bean filled
 * through its setters, and NON_NULL makes Jackson skip unset fields on output.
 */
package me.velmevex.library.admin.commerce.goods.entity;

import com.fasterxml.jackson.annotation.JsonInclude;

import me.velmevex.library.admin.commerce.goods.type.ShipmentAvailableArea;
import me.velmevex.library.entity.commerce.shipment.ShipmentFee;

/**
 * 상품 배송 비용 정보
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class GoodsShipmentFeeInfo
{
	
	/** 배송 가능 범위 */
	private ShipmentAvailableArea shipmentAvailableArea;
	
	/** 배송 기간 */
	private String shipmentPeriod;
	
	/** 배송비 */
	private ShipmentFee shipmentFee;
	
	/** 선물 포장 여부 */
	private Boolean isWithGiftPackage;

	public ShipmentAvailableArea getShipmentAvailableArea()
	{
		return shipmentAvailableArea;
	}

	public void setShipmentAvailableArea(ShipmentAvailableArea shipmentAvailableArea)
	{
		this.shipmentAvailableArea = shipmentAvailableArea;
	}

	public String getShipmentPeriod()
	{
		return shipmentPeriod;
	}

	public void setShipmentPeriod(String shipmentPeriod)
	{
		this.shipmentPeriod = shipmentPeriod;
	}

	public ShipmentFee getShipmentFee()
	{
		return shipmentFee;
	}

	public void setShipmentFee(ShipmentFee shipmentFee)
	{
		this.shipmentFee = shipmentFee;
	}

	/**
	 * Boolean rather than boolean, so null means no value was given, which is not the same as
	 * false; because the accessors keep the is prefix, the property name is isWithGiftPackage.
	 */
	public Boolean getIsWithGiftPackage() {
		return isWithGiftPackage;
	}

	public void setIsWithGiftPackage(Boolean isWithGiftPackage) {
		this.isWithGiftPackage = isWithGiftPackage;
	}
	
}
