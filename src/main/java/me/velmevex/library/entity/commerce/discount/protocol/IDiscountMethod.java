/*
 * Contract for discount methods: given a Price, each returns the discounted price for the base
 * item and for options. Jackson chooses the implementing class from the "type" property, which
 * implementations also expose through getType and setType. The two calculation methods are marked
 * JsonIgnore so they never appear as JSON properties.
 */
package me.velmevex.library.entity.commerce.discount.protocol;

import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import me.velmevex.library.entity.commerce.discount.DiscountMethodAsPercentage;
import me.velmevex.library.entity.commerce.discount.DiscountMethodAsPrice;
import me.velmevex.library.entity.commerce.util.Price;

@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "type")
@JsonSubTypes({
        @JsonSubTypes.Type(value = DiscountMethodAsPrice.class, name = "DiscountMethodAsPrice"),
        @JsonSubTypes.Type(value = DiscountMethodAsPercentage.class, name = "DiscountMethodAsPercentage")})
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public interface IDiscountMethod extends Parcelable {
    @JsonIgnore
    Price calDiscountedPrice(Price price);

    @JsonIgnore
    Price calDiscountedOptionPrice(Price price);

    String getType();

    void setType(String type);

}
