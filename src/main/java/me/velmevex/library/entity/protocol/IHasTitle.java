/*
 * Gives an entity a title string that can be read and replaced.
 */
package me.velmevex.library.entity.protocol;

public interface IHasTitle {
  String getTitle();
  void setTitle(String title);
}
