/*
 * Request body that registers a coupon for a user. It carries the coupon uuid, the issued id, the
 * user uuid and where the registration came from, and Jackson omits null fields from the JSON.
 */
package me.velmevex.library.entity.request.commerce;

import com.fasterxml.jackson.annotation.JsonInclude;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class RequestRegisterCoupon {

  private String couponUuid;
  private String issuedId;
  private String userUuid;
  private String registeredFrom;

  public String getCouponUuid() {
    return couponUuid;
  }

  public void setCouponUuid(String couponUuid) {
    this.couponUuid = couponUuid;
  }

  public String getIssuedId() {
    return issuedId;
  }

  public void setIssuedId(String issuedId) {
    this.issuedId = issuedId;
  }

  public String getUserUuid() {
    return userUuid;
  }

  public void setUserUuid(String userUuid) {
    this.userUuid = userUuid;
  }

  public String getRegisteredFrom() {
    return registeredFrom;
  }

  public void setRegisteredFrom(String registeredFrom) {
    this.registeredFrom = registeredFrom;
  }

}
