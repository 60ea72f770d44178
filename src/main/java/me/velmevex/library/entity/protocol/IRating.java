/*
 * Adds a nullable Float rating to the ITogglable uuid contract.
 */
package me.velmevex.library.entity.protocol;

public interface IRating extends ITogglable {
  Float getRating();
  void setRating(Float rating);
}
