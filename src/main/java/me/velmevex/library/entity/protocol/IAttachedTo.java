/*
 * Lets an entity expose and replace its attachedTo string value.
 */
package me.velmevex.library.entity.protocol;

public interface IAttachedTo {
  public String getAttachedTo();
  public void setAttachedTo(String attachedTo);
}
