/*
 * Request body asking for coupon ids to be generated for one coupon. It carries how many to make,
 * the campaign name, whether duplicates may be issued and an email address, and Jackson omits null
 * fields from the JSON.
 */
package me.velmevex.library.entity.request.commerce;

import com.fasterxml.jackson.annotation.JsonInclude;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class RequestGenerateCouponId {

  private String couponUuid;
  /**
   * Boxed Integer, so a count that was never set stays null rather than zero and is left out of
   * the serialized output.
   */
  private Integer count;
  private String campaignName;
  private Boolean canIssuedDuplicated;
  private String emailAddress;

  public String getCouponUuid() {
    return couponUuid;
  }

  public void setCouponUuid(String couponUuid) {
    this.couponUuid = couponUuid;
  }

  public Integer getCount() {
    return count;
  }

  public void setCount(Integer count) {
    this.count = count;
  }

  public String getCampaignName() {
    return campaignName;
  }

  public void setCampaignName(String campaignName) {
    this.campaignName = campaignName;
  }

  public Boolean getCanIssuedDuplicated() {
    return canIssuedDuplicated;
  }

  public void setCanIssuedDuplicated(Boolean canIssuedDuplicated) {
    this.canIssuedDuplicated = canIssuedDuplicated;
  }

  public String getEmailAddress() {
    return emailAddress;
  }

  public void setEmailAddress(String emailAddress) {
    this.emailAddress = emailAddress;
  }
}
