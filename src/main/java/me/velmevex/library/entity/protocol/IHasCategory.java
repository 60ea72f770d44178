/*
 * Gives an entity a category string that callers can read and replace.
 */
package me.velmevex.library.entity.protocol;

public interface IHasCategory {
  String getCategory();
  void setCategory(String category);
}
