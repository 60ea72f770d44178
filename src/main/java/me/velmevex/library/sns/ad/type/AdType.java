/*
 * Kinds of advertisement, from banners and keywords to products, brands and tags.
 */
package me.velmevex.library.sns.ad.type;

public enum AdType {
    banner
  , keyword
  , plusSaleInfo
  , issue
  , nativeAd
  , product
  , brand
  , tag
  , link
  , plusReview
  , daAd
}
