/*
 * Constants naming the parameters of an advertisement request: adType, adAreaType, limit and
 * cursor.
 */
package me.velmevex.library.sns.ad.request.type;

public enum RequestGetAdvertisements {
    adType
  , adAreaType
  , limit
  , cursor
}
