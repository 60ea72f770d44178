/*
 * Marker interface that lets Jackson read and write a mixed list of calculation rows. Each
 * serialized row carries a "type" property whose value selects SCMCalculationOrder,
 * SCMCalculationComposite, SCMCalculationGoods or SCMCalculationSeller on deserialization. Because
 * the id is visible, it is also written into the row's own type field.
 */
package me.velmevex.library.admin.commerce.calculation.entity;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

@JsonInclude(value = JsonInclude.Include.NON_NULL)
@JsonSubTypes({
	@JsonSubTypes.Type(name = "SCMCalculationOrder", value = SCMCalculationOrder.class),
	@JsonSubTypes.Type(name = "SCMCalculationComposite", value = SCMCalculationComposite.class),
	@JsonSubTypes.Type(name = "SCMCalculationGoods", value = SCMCalculationGoods.class),
	@JsonSubTypes.Type(name = "SCMCalculationSeller", value = SCMCalculationSeller.class)
})
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "type", visible = true)
public interface ISCMCalculation {

}
