/*
 * Exposes a type string that callers can read and overwrite.
 */
package me.velmevex.library.entity.protocol;

public interface IParsable {
  String getType();
  void setType(String type);
}
