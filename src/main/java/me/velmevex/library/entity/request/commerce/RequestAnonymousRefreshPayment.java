/*
 * Variant of the refresh-payment request that also carries the anonymous purchase user details.
 */
package me.velmevex.library.entity.request.commerce;

import me.velmevex.library.entity.commerce.shipment.AnonymousPurchaseUser;

public class RequestAnonymousRefreshPayment extends RequestRefreshPayment {

  private AnonymousPurchaseUser anonymousPurchaseUser;

  /**
   * Passes its own simple class name as the type tag, which matches the subtype name registered on
   * RequestRefreshPayment for JSON polymorphism.
   */
  public RequestAnonymousRefreshPayment() {
    super(RequestAnonymousRefreshPayment.class.getSimpleName());
  }

  public AnonymousPurchaseUser getAnonymousPurchaseUser() {
    return anonymousPurchaseUser;
  }

  public void setAnonymousPurchaseUser(AnonymousPurchaseUser anonymousPurchaseUser) {
    this.anonymousPurchaseUser = anonymousPurchaseUser;
  }
}
