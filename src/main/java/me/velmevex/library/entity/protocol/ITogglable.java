/*
 * Base uuid contract that IExpressable, ILikable and IRating extend.
 */
package me.velmevex.library.entity.protocol;

public interface ITogglable {
  String getUuid();

  void setUuid(String uuid);
}
