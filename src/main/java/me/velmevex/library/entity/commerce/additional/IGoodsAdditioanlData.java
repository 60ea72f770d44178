/*
 * Marker type for goods additional data. Jackson writes and reads a "type" property holding one of
 * three subtype names to choose the concrete class, skips unknown properties and leaves out null
 * fields. Extending Parcelable lets every implementation travel in a Parcel.
 */
package me.velmevex.library.entity.commerce.additional;

import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "type")
@JsonSubTypes({
        @JsonSubTypes.Type(value = ExchangeOrderGoodsData.class, name = "ExchangeOrderGoodsData"),
        @JsonSubTypes.Type(value = ReturnOrderGoodsData.class, name = "ReturnOrderGoodsData"),
        @JsonSubTypes.Type(value = CancelOrderGoodsData.class, name = "CancelOrderGoodsData")})
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public interface IGoodsAdditioanlData extends Parcelable {
}
