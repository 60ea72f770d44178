/*
 * Request body for returning goods from an order. It carries the order number, the goods being
 * returned, the pickup shipment info and the return reason, and Jackson omits null fields from the
 * JSON.
 */
package me.velmevex.library.entity.request.commerce;

import com.fasterxml.jackson.annotation.JsonInclude;

import me.velmevex.library.commerce.reason.entity.ReturnReason;
import me.velmevex.library.entity.commerce.OrderGoods;
import me.velmevex.library.entity.commerce.shipment.ShipmentInfo;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class RequestReturnGoods {

  private String orderNum;
  private OrderGoods returnGoods;
  /**
   * Pickup shipment details, held separately from the returned goods.
   */
  private ShipmentInfo pickUpShipmentInfo;
  private ReturnReason returnReason;

  public String getOrderNum() {
    return orderNum;
  }

  public void setOrderNum(String orderNum) {
    this.orderNum = orderNum;
  }

  public OrderGoods getReturnGoods() {
    return returnGoods;
  }

  public void setReturnGoods(OrderGoods returnGoods) {
    this.returnGoods = returnGoods;
  }

  public ShipmentInfo getPickUpShipmentInfo() {
    return pickUpShipmentInfo;
  }

  public void setPickUpShipmentInfo(ShipmentInfo pickUpShipmentInfo) {
    this.pickUpShipmentInfo = pickUpShipmentInfo;
  }

  public ReturnReason getReturnReason() {
    return returnReason;
  }

  public void setReturnReason(ReturnReason returnReason) {
    this.returnReason = returnReason;
  }
}
