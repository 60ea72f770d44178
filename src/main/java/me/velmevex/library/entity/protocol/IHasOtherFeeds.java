/*
 * Pairs an entity's uuid with a count and a list of OtherFeed entries, kept as separate settable
 * properties.
 */
package me.velmevex.library.entity.protocol;

import java.util.List;

import me.velmevex.library.entity.sns.OtherFeed;

public interface IHasOtherFeeds {
  String getUuid();

  Integer getOtherFeedsCount();
  void setOtherFeedsCount(Integer otherFeedsCount);

  List<OtherFeed> getOtherFeeds();
  void setOtherFeeds(List<OtherFeed> otherFeeds);
}
