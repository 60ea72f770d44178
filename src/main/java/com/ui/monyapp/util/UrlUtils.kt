/*
 * Resolves the server, host, community, deep-link and shop URLs once, on first access to the
 * object, choosing test or release values by BuildConfig.DEBUG. Server and host URLs can instead
 * come from the unpa.server property or the UNPA_SERVER variable, normalized to end in exactly one
 * slash. Community, deep-link and shop values ignore that setting. Because the vals are computed
 * during object initialization, later changes to the setting do not reach them.
 */
package com.ui.monyapp.util

import com.ui.monyapp.BuildConfig

object UrlUtils {

  // 서버
  private const val SERVER_URL_TEST: String = "https://api-v2-test.app.example/"
  private const val SERVER_URL_RELEASE: String = "https://api-v2.app.example/"
  val SERVER_BASE_URL = getServerUrl()
  val HOST_URL = getHostUrl()
  val HOST_COMMUNITY_URL = getCommunityUrl()
  /**
   * Re-evaluated on each read, but its only reader is CASH_DEAL_BASE_URL.
   */
  private val cashDealUrl
    get() = "${if(BuildConfig.DEBUG) CASH_DEAL_BASE_TEST_URL else CASH_DEAL_BASE_RELEASE_URL}"
  /**
   * Built from getHostUrl, so it follows the server override: with the setting "x", it becomes
   * "x/mypage/cash".
   */
  val CASH_HISTORY_URL = cashHistoryURL
  private val CASH_DEAL_BASE_URL = cashDealUrl
  /**
   * The shop base has no trailing slash, so each path is joined with a leading "/".
   */
  val CASH_DEAL_SHOP_URL = "$CASH_DEAL_BASE_URL/shop"
  val CASH_DEAL_ORDER_COMPLETED_URL = "$CASH_DEAL_BASE_URL/order/complete"
  val FIREBASE_DEEP_LINKS_CASH_DEAL = getCashDealDeepLink()
  val FIREBASE_DEEP_LINKS_HOST = getDeepLinkHost()

  // 상세 URL
  const val BLANK_PAGE = "about:blank"
  const val ISP_APP_DOWNLOAD_URL = "http://mobile.vpay.co.kr/jsp/MISP/andown.jsp"

  /**
   * Removes only one trailing slash, so "a//" becomes "a/", and an empty string stays empty.
   */
  fun String.trimEndSlash(): String = if(this.isNotEmpty() && this.endsWith("/")) this.substring(0, this.length - 1) else this

  /**
   * The setting unpa.server (else the environment's UNPA_SERVER), such as http://127.0.0.1:18080,
   * points the server and host URLs at that server with their own paths; unset, the URLs below stay.
   */
  private fun serverSetting(): String? = (System.getProperty("unpa.server") ?: System.getenv("UNPA_SERVER"))?.trimEndSlash()

  /**
   * A setting of "x/" is trimmed to "x" and then becomes "x/"; with no setting, the DEBUG flag
   * picks the constant.
   */
  private fun getServerUrl(): String = serverSetting()?.let { "$it/" } ?: if (BuildConfig.DEBUG) {
    SERVER_URL_TEST
  } else {
    SERVER_URL_RELEASE
  }

  // Host 페이지
  private const val HOST_URL_TEST = "https://dev.app.example/"
  private const val HOST_URL_RELEASE = "https://app.example/"
  private fun getHostUrl(): String = serverSetting()?.let { "$it/" } ?: if (BuildConfig.DEBUG) {
    HOST_URL_TEST
  } else {
    HOST_URL_RELEASE
  }

  // 커뮤니티
  private const val HOST_COMMUNITY_URL_TEST = "https://community-test.example"
  private const val HOST_COMMUNITY_URL_RELEASE = "https://community.example"
  /**
   * Ignores the server setting and, unlike the host URL, has no trailing slash.
   */
  private fun getCommunityUrl(): String = if (BuildConfig.DEBUG) {
    HOST_COMMUNITY_URL_TEST
  } else {
    HOST_COMMUNITY_URL_RELEASE
  }

  // 딥 링크
  private const val FIREBASE_DEEP_LINKS_HOST_TEST = "dev.app.example"
  private const val FIREBASE_DEEP_LINKS_HOST_RELEASE = "app.example"
  private fun getDeepLinkHost(): String = if (BuildConfig.DEBUG) {
    FIREBASE_DEEP_LINKS_HOST_TEST
  } else {
    FIREBASE_DEEP_LINKS_HOST_RELEASE
  }

  // 캐시 딜
  private const val CASH_DEAL_BASE_TEST_URL = "https://shop-test.deals.example"
  private const val CASH_DEAL_BASE_RELEASE_URL = "https://shop.deals.example"
  private const val FIREBASE_DEEP_LINKS_CASH_DEAL_TEST = "shop-test.deals.example"
  private const val FIREBASE_DEEP_LINKS_CASH_DEAL_RELEASE = "shop.deals.example"
  private fun getCashDealDeepLink(): String = if (BuildConfig.DEBUG) {
    FIREBASE_DEEP_LINKS_CASH_DEAL_TEST
  } else {
    FIREBASE_DEEP_LINKS_CASH_DEAL_RELEASE
  }

  /**
   * Calls getHostUrl afresh, so the property and environment are read again at that point.
   */
  private val cashHistoryURL
    get() = "${getHostUrl()}mypage/cash"
}
