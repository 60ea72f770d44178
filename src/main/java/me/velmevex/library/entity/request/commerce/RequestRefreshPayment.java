/*
 * Payment-refresh request that carries the order number, shipment info, coupon, point, tracking
 * id, purchasing platform and the composite goods being paid for. A type property drives Jackson
 * polymorphism: the value RequestRefreshPayment or RequestAnonymousRefreshPayment picks the class
 * to build, and visible = true also passes the value to setType. Each constructor seeds type with
 * the concrete class's simple name, so serialized output carries the matching tag. getGoods
 * flattens the composite goods into one list for callers and is kept out of the JSON.
 */
package me.velmevex.library.entity.request.commerce;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.util.ArrayList;
import java.util.List;

import me.velmevex.library.entity.commerce.AbstractGoods;
import me.velmevex.library.entity.commerce.CompositeGoods;
import me.velmevex.library.entity.commerce.Coupon;
import me.velmevex.library.entity.commerce.Point;
import me.velmevex.library.entity.commerce.protocol.IDiscount;
import me.velmevex.library.entity.commerce.shipment.ShipmentInfo;
import me.velmevex.library.entity.type.PurchasingPlatform;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, visible = true, property = "type", include = JsonTypeInfo.As.PROPERTY)
@JsonSubTypes({
  // These names must match the strings the constructors store in type. A new subclass needs an
  // entry here and must pass its own simple name to the protected constructor.
  @JsonSubTypes.Type(value = RequestRefreshPayment.class, name = "RequestRefreshPayment"),
  @JsonSubTypes.Type(value = RequestAnonymousRefreshPayment.class, name = "RequestAnonymousRefreshPayment")
})
public class RequestRefreshPayment {

  private String orderNum;
  private ShipmentInfo shipmentInfo;
  @Deprecated
  private IDiscount iDiscount;
  private String trackingId;

  private String type;
  private PurchasingPlatform purchasingPlatform;

  private Coupon coupon;
  private Point point;
  // Starts as an empty list so getGoods works on a new instance. After setCompositeGoods(null),
  // getGoods throws NullPointerException.
  private List<CompositeGoods> compositeGoods = new ArrayList<>();

  public RequestRefreshPayment() {
    this.type = RequestRefreshPayment.class.getSimpleName();
  }

  // Lets a subclass supply its own tag, as RequestAnonymousRefreshPayment does with its class
  // name.
  protected RequestRefreshPayment(String type) {
    this.type = type;
  }

  public String getOrderNum() {
    return orderNum;
  }

  public void setOrderNum(String orderNum) {
    this.orderNum = orderNum;
  }

  public ShipmentInfo getShipmentInfo() {
    return shipmentInfo;
  }

  public void setShipmentInfo(ShipmentInfo shipmentInfo) {
    this.shipmentInfo = shipmentInfo;
  }

  public IDiscount getiDiscount() {
    return iDiscount;
  }

  public void setiDiscount(IDiscount iDiscount) {
    this.iDiscount = iDiscount;
  }

  public String getType() {
    return type;
  }

  public void setType(String type) {
    this.type = type;
  }

  public PurchasingPlatform getPurchasingPlatform() {
    return purchasingPlatform;
  }

  public void setPurchasingPlatform(PurchasingPlatform purchasingPlatform) {
    this.purchasingPlatform = purchasingPlatform;
  }

  public Coupon getCoupon() {
    return coupon;
  }

  public void setCoupon(Coupon coupon) {
    this.coupon = coupon;
  }

  public Point getPoint() {
    return point;
  }

  public void setPoint(Point point) {
    this.point = point;
  }

  public List<CompositeGoods> getCompositeGoods() {
    return compositeGoods;
  }

  public void setCompositeGoods(List<CompositeGoods> compositeGoods) {
    this.compositeGoods = compositeGoods;
  }

  // Example: two composite goods holding two items and one item give a three-item list in the same
  // order. The list is rebuilt on every call, so changing it does not touch compositeGoods.
  @JsonIgnore
  public List<AbstractGoods> getGoods() {
    List<AbstractGoods> goods = new ArrayList<>();
    for (CompositeGoods next : compositeGoods) {
      for (AbstractGoods good : next.getGoods()) {
        goods.add(good);
      }
    }
    return goods;
  }

  public String getTrackingId() {
    return trackingId;
  }

  public void setTrackingId(String trackingId) {
    this.trackingId = trackingId;
  }
}
