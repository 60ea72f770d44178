/*
 * Groups goods rows under one shipment fee and derives the share of that fee scaled by
 * ShipmentFee.SHIPMENT_FEE_RATE.
 */
package me.velmevex.library.admin.commerce.calculation.entity;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.List;

import lombok.Getter;
import lombok.Setter;
import me.velmevex.library.entity.commerce.shipment.ShipmentFee;

@Getter
@Setter
@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class SCMCalculationComposite implements ISCMCalculation {

	private Integer shipmentFee;
	private List<SCMCalculationGoods> scmCalculationGoods;
	private String type = SCMCalculationComposite.class.getSimpleName();

	/**
	 * Precondition: shipmentFee must be set, since unboxing a null throws; the (int) cast
	 * truncates any fraction toward zero.
	 */
	public Integer getSumOfUnpaShipmentFee() {
		return (int)(getShipmentFee() * ShipmentFee.SHIPMENT_FEE_RATE);
	}
}
