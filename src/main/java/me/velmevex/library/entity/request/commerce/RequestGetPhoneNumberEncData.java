/*
 * Request body with a single nullable isMobile flag. When the flag is null, Jackson leaves it out
 * of the JSON it writes.
 */
package me.velmevex.library.entity.request.commerce;

import com.fasterxml.jackson.annotation.JsonInclude;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class RequestGetPhoneNumberEncData {

  private Boolean isMobile;

  public Boolean getIsMobile() {
    return isMobile;
  }

  public void setIsMobile(Boolean isMobile) {
    this.isMobile = isMobile;
  }

}
