/*
 * Marker type for sale records that Jackson reads polymorphically by the "type" property, whose
 * value must equal one of the three registered names. visible=true also hands that value to the
 * subtype's setType.
 */
package me.velmevex.library.admin.commerce.sale.entity;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, property = "type", include = JsonTypeInfo.As.PROPERTY, visible = true)
@JsonSubTypes({
        @JsonSubTypes.Type(value = SCMSaleGoods.class, name = "SCMSaleGoods"),
        @JsonSubTypes.Type(value = SCMSaleOrder.class, name = "SCMSaleOrder"),
        @JsonSubTypes.Type(value = SCMSaleComposite.class, name = "SCMSaleComposite")
})
public interface ISCMSale {
}
