/*
 * Exposes a Boolean read flag through an isRead getter and a setRead setter.
 */
package me.velmevex.library.entity.protocol;

public interface IReadCheck {
  public Boolean isRead();
  public void setRead(Boolean isRead);
}
