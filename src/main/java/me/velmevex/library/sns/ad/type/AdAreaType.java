/*
 * Lists advertisement placement areas across review, beauty tip, home, search, brand, product and
 * attendance screens, with each constant spelled exactly as declared.
 */
package me.velmevex.library.sns.ad.type;

public enum AdAreaType {
    reviewList
  , reviewPage
  , beautytipList
  , beautytipPage
  , homePackage
  , homeBanner
  , plusSaleInfoPage
  , categoryPage
  , plusSaleInfoList
  , searchTabSns
  , searchTabCommerce
  , brandList
  , productList
  , searchPage
  , productOutLink
  , newBrandList
  , plusReviewPage
  , plusReviewPopup
  , attendancePage
  , startHomeBanner
}
