/*
 * Exposes a Boolean event-review flag, boxed so it may stay unset.
 */
package me.velmevex.library.entity.protocol;

public interface IIsEventReview {
  public Boolean getIsEventReview();
  public void setIsEventReview(Boolean isEventReview);
}
