/*
 * Contract for polymorphic Jackson reading and writing. The JSON "type" property names the
 * concrete class, GoodsSaleInfo or RequestPostCoupon, and unknown properties are ignored. Each
 * implementer stores its type through getType and setType. That value must equal its registered
 * name.
 */
package me.velmevex.library.admin.commerce.discount.protocol;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import me.velmevex.library.admin.commerce.discount.entity.GoodsSaleInfo;
import me.velmevex.library.entity.request.commerce.RequestPostCoupon;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonTypeInfo( use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "type")
@JsonSubTypes({
	// The name here must match the string the implementing class puts in its type field.
	@JsonSubTypes.Type(value = GoodsSaleInfo.class, name = "GoodsSaleInfo"),
	@JsonSubTypes.Type(value = RequestPostCoupon.class, name = "RequestPostCoupon")
})

public interface IAttachGoods
{
	public String getType();
	public void setType(String type);
}
