/*
 * Request body for exchanging goods on an order. It carries the order number, the goods to
 * exchange, the pickup shipment info and the exchange reason, and Jackson omits null fields from
 * the JSON.
 */
package me.velmevex.library.entity.request.commerce;

import com.fasterxml.jackson.annotation.JsonInclude;

import me.velmevex.library.commerce.reason.entity.ExchangeReason;
import me.velmevex.library.entity.commerce.OrderGoods;
import me.velmevex.library.entity.commerce.shipment.ShipmentInfo;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class RequestExchange {

  private String orderNum;
  private ShipmentInfo pickUpShipmentInfo;
  private OrderGoods exchangeGoods;
  /**
   * Jackson derives the JSON property name exchangeReeason from these accessors, so renaming the
   * field or its accessors changes the wire format.
   */
  private ExchangeReason exchangeReeason;

  public String getOrderNum() {
    return orderNum;
  }

  public void setOrderNum(String orderNum) {
    this.orderNum = orderNum;
  }

  public ShipmentInfo getPickUpShipmentInfo() {
    return pickUpShipmentInfo;
  }

  public void setPickUpShipmentInfo(ShipmentInfo pickUpShipmentInfo) {
    this.pickUpShipmentInfo = pickUpShipmentInfo;
  }

  public OrderGoods getExchangeGoods() {
    return exchangeGoods;
  }

  public void setExchangeGoods(OrderGoods exchangeGoods) {
    this.exchangeGoods = exchangeGoods;
  }

  public ExchangeReason getExchangeReeason() {
    return exchangeReeason;
  }

  public void setExchangeReeason(ExchangeReason exchangeReeason) {
    this.exchangeReeason = exchangeReeason;
  }

}
