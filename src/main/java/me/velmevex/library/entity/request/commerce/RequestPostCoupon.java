/*
 * Request body for creating a coupon. It carries the title, the coupon and discount types, the
 * discount key and amount, an image, the validity period, the usage condition and a distribution
 * rate, and Jackson omits null fields from the JSON. The class implements IAttachGoods, whose
 * getType and setType are overridden here to expose a type tag. The no-arg constructor seeds that
 * tag with the class's simple name, so an instance reports RequestPostCoupon until setType or a
 * type property in incoming JSON replaces it.
 */
package me.velmevex.library.entity.request.commerce;

import com.fasterxml.jackson.annotation.JsonInclude;

import me.velmevex.library.admin.commerce.discount.protocol.IAttachGoods;
import me.velmevex.library.entity.commerce.type.CouponType;
import me.velmevex.library.entity.commerce.type.DiscountType;
import me.velmevex.library.entity.commerce.util.Condition;
import me.velmevex.library.entity.commerce.util.Period;
import me.velmevex.library.entity.commerce.util.Price;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class RequestPostCoupon implements IAttachGoods {

  /**
   * Type tag, which is separate from couponType and discountType below.
   */
  private String type;
  private String title;
  private CouponType couponType;
  private DiscountType discountType;
  private String discountKey;
  private Price discount;
  private String image;
  private Period period;
  private Condition condition;
  /**
   * Boxed Double, so a rate that was never set stays null and is omitted from the JSON.
   */
  private Double distributionRate;

  public RequestPostCoupon() {
    type = RequestPostCoupon.class.getSimpleName();
  }

  @Override
  public String getType() {
    return type;
  }

  @Override
  public void setType(String type) {
    this.type = type;
  }

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public CouponType getCouponType() {
    return couponType;
  }

  public void setCouponType(CouponType couponType) {
    this.couponType = couponType;
  }

  public DiscountType getDiscountType() {
    return discountType;
  }

  /**
   * The parameter is named type, but it sets discountType and leaves the type tag field untouched.
   */
  public void setDiscountType(DiscountType type) {
    this.discountType = type;
  }

  public String getDiscountKey() {
    return discountKey;
  }

  public void setDiscountKey(String discountKey) {
    this.discountKey = discountKey;
  }

  public Price getDiscount() {
    return discount;
  }

  public void setDiscount(Price discount) {
    this.discount = discount;
  }

  public String getImage() {
    return image;
  }

  public void setImage(String image) {
    this.image = image;
  }

  public Period getPeriod() {
    return period;
  }

  public void setPeriod(Period period) {
    this.period = period;
  }

  public Condition getCondition() {
    return condition;
  }

  public void setCondition(Condition condition) {
    this.condition = condition;
  }

  public Double getDistributionRate() {
    return distributionRate;
  }

  public void setDistributionRate(Double distributionRate) {
    this.distributionRate = distributionRate;
  }
}
