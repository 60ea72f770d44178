/*
 * Abstract Jackson base whose type property selects one of two subclasses by exact name, including
 * the spelling RequestSaleDeatachDiscountToGoods. A missing or unregistered type makes reading
 * fail.
 */
package me.velmevex.library.admin.commerce.discount.request;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "type")
@JsonSubTypes({
		@JsonSubTypes.Type(value = RequestCouponDetachDiscountToGoods.class, name = "RequestCouponDetachDiscountToGoods"),
		@JsonSubTypes.Type(value = RequestSaleDeatachDiscountToGoods.class, name = "RequestSaleDeatachDiscountToGoods") })
public abstract class RequestAbstractDetachDiscountToGoods {
    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

	// Subclasses pass type here, stored unchecked, so it must match their registered name for
	// output to read back as the same class.
	protected RequestAbstractDetachDiscountToGoods(String type) {
		this.type = type;
	}
}
