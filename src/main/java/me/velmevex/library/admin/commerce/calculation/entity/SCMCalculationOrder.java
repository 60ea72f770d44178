/*
 * Top of the row hierarchy: an order holds composites, and each composite holds goods rows, all
 * serialized with their type names.
 */
package me.velmevex.library.admin.commerce.calculation.entity;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class SCMCalculationOrder implements ISCMCalculation {

	private String orderNum;
	private String tid;
	private Long orderCreatedAt;
	private Integer paymentPrice;
	private Long paymentCreatedAt;
	private List<SCMCalculationComposite> scmSaleCompositesList;
	private String type = SCMCalculationOrder.class.getSimpleName();
}
