/*
 * Lets an object compute its shipment fee as a Price, which Jackson never serializes.
 */
package me.velmevex.library.entity.commerce.protocol;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;

import me.velmevex.library.entity.commerce.util.Price;

@JsonInclude(JsonInclude.Include.NON_NULL)
public interface IShipmentFee {
	@JsonIgnore
	public abstract Price calShipmentFee();
}
