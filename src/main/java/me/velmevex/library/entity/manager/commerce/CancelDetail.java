/*
 * Groups a cancel with its order and a list of completed cancels so they can be passed together.
 * Each field is set on its own, and null fields are left out of JSON.
 */
package me.velmevex.library.entity.manager.commerce;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.List;

import me.velmevex.library.entity.commerce.order.Cancel;
import me.velmevex.library.entity.commerce.order.Order;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class CancelDetail {
	private Cancel cancel;

	private Order order;

	/**
	 * Holds the given list reference as is. The class does not check whether cancel is among these
	 * entries.
	 */
	private List<Cancel> completeCancels;

	public Order getOrder() {
		return order;
	}

	public void setOrder(Order order) {
		this.order = order;
	}

	public List<Cancel> getCompleteCancels() {
		return completeCancels;
	}

	public void setCompleteCancels(List<Cancel> completeCancels) {
		this.completeCancels = completeCancels;
	}

	public Cancel getCancel() {
		return cancel;
	}

	public void setCancel(Cancel cancel) {
		this.cancel = cancel;
	}
}
