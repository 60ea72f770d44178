/*
 * Contract for a discount that works out a Price from a base IPrice. Jackson picks the concrete
 * class from the "type" property: "Coupon" maps to the Coupon class and "Point" maps to the Point
 * class.
 */
package me.velmevex.library.entity.commerce.protocol;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import me.velmevex.library.entity.commerce.Coupon;
import me.velmevex.library.entity.commerce.Point;
import me.velmevex.library.entity.commerce.util.Price;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonSubTypes({ 
	@JsonSubTypes.Type(name = "Coupon", value = Coupon.class), 
	@JsonSubTypes.Type(name = "Point", value = Point.class) 
	})
@JsonTypeInfo(include = JsonTypeInfo.As.PROPERTY, property = "type", use = JsonTypeInfo.Id.NAME)
public interface IDiscount extends IRequestForm<IDiscount>{
		// Kept out of JSON, so serialization never calls it. It takes the price the discount is
		// applied to.
		@JsonIgnore
		Price calDiscount(IPrice basePrice);
		

		String getType();
		void setType(String type);
}
