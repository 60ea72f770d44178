/*
 * Gives an entity a LinkInfo object that callers can read and replace.
 */
package me.velmevex.library.entity.protocol;

import me.velmevex.library.entity.LinkInfo;

public interface ILinkable {
  LinkInfo getLinkInfo();

  void setLinkInfo(LinkInfo linkInfo);
}
