/*
 * Request body naming one coupon by uuid for offline use. A null uuid is left out of the
 * serialized JSON.
 */
package me.velmevex.library.entity.request.commerce;

import com.fasterxml.jackson.annotation.JsonInclude;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class RequestUseOfflineCoupon {

  private String couponUuid;

  public String getCouponUuid() {
    return couponUuid;
  }

  public void setCouponUuid(String couponUuid) {
    this.couponUuid = couponUuid;
  }

}
