/*
 * Request body for calculating a return on an order. It carries the order number, the order goods
 * to cancel and the return reason, and Jackson omits null fields from the JSON.
 */
package me.velmevex.library.entity.request.commerce;

import com.fasterxml.jackson.annotation.JsonInclude;

import me.velmevex.library.commerce.reason.entity.ReturnReason;
import me.velmevex.library.entity.commerce.OrderGoods;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class RequestCalReturn {

  /**
   * Identifies the order that the return is calculated against.
   */
  private String orderNum;
  private OrderGoods cancelGoods;
  private ReturnReason returnReason;

  public String getOrderNum() {
    return orderNum;
  }

  public void setOrderNum(String orderNum) {
    this.orderNum = orderNum;
  }

  public OrderGoods getCancelGoods() {
    return cancelGoods;
  }

  public void setCancelGoods(OrderGoods cancelGoods) {
    this.cancelGoods = cancelGoods;
  }

  public ReturnReason getReturnReason() {
    return returnReason;
  }

  public void setReturnReason(ReturnReason returnReason) {
    this.returnReason = returnReason;
  }

}
