/*
 * Common contract for anything that yields a Price, from goods and options to coupons, points,
 * shipment fees and payment requests. Jackson reads the "type" property to pick one of the eleven
 * registered classes and skips unknown fields. It omits null fields when writing. Each
 * implementation also carries the removeUnnecessaryData contract inherited here.
 */
package me.velmevex.library.entity.commerce.protocol;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import me.velmevex.library.entity.commerce.CartGoods;
import me.velmevex.library.entity.commerce.CompositeGoods;
import me.velmevex.library.entity.commerce.Coupon;
import me.velmevex.library.entity.commerce.Goods;
import me.velmevex.library.entity.commerce.Option;
import me.velmevex.library.entity.commerce.OrderGoods;
import me.velmevex.library.entity.commerce.Point;
import me.velmevex.library.entity.commerce.TimebasedGoods;
import me.velmevex.library.entity.commerce.payment.CancelRequestPayment;
import me.velmevex.library.entity.commerce.payment.RequestPayment;
import me.velmevex.library.entity.commerce.shipment.ShipmentFee;
import me.velmevex.library.entity.commerce.util.Price;
import me.velmevex.library.remove.protocol.IRemoveUnnecessaryData;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonSubTypes({ 
	// Each name must match the "type" value in the JSON. Coupon and Point are registered here as
	// well as under IDiscount, so the same payload can be read through either interface.
	@JsonSubTypes.Type(name = "Goods", value = Goods.class), 
	@JsonSubTypes.Type(name = "TimebasedGoods", value = TimebasedGoods.class), 
	@JsonSubTypes.Type(name = "OrderGoods", value = OrderGoods.class),
	@JsonSubTypes.Type(name = "CartGoods", value = CartGoods.class),
	@JsonSubTypes.Type(name = "Coupon", value = Coupon.class), 
	@JsonSubTypes.Type(name = "Point", value = Point.class), 
	@JsonSubTypes.Type(name = "ShipmentFee", value = ShipmentFee.class), 
	@JsonSubTypes.Type(name = "Option", value = Option.class),
	@JsonSubTypes.Type(name = "CompositeGoods", value = CompositeGoods.class),
	@JsonSubTypes.Type(name = "RequestPayment", value = RequestPayment.class),
	@JsonSubTypes.Type(name = "CancelRequestPayment", value = CancelRequestPayment.class)
	})
@JsonTypeInfo(include = JsonTypeInfo.As.PROPERTY, property = "type", use = JsonTypeInfo.Id.NAME)
public interface IPrice extends IRemoveUnnecessaryData {

	// Excluded from JSON, so computing the price never happens during serialization.
	@JsonIgnore
	Price calPrice();
	

	String getType();
	void setType(String type);
}
