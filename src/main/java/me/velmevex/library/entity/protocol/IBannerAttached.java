/*
 * Gives an entity a Boolean banner flag, boxed so it may be null.
 */
package me.velmevex.library.entity.protocol;

public interface IBannerAttached {
  public Boolean getIsBannerAttached();
  public void setIsBannerAttached (Boolean isBannerAttached);
}
