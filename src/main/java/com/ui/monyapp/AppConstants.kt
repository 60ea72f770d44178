/*
 * Compile-time constants shared across the app: a dotted date pattern, a cache file name template
 * and live broadcast defaults.
 */
package com.ui.monyapp

object AppConstants {

    const val FORMAT_BY_DATE_DOT = "yyyy.MM.dd"

    const val XARVIS_PLATFORM_NAME = "unpa"
    const val SPLASH_REVIEW_COUNT_DEFAULT = 0

    const val FORMAT_IMAGE_CACHE_FILE = "temp_%s_.jpg"

    const val LIVEBROADCAST_REWARD_VIEW_TIME_DEFAULT = 10L
    const val LIVEBROADCAST_REDIRECTION_CHECK_TIME_DEFAULT = 5L
    const val LIVEBROADCAST_MAX_CASH = 10000L

}
