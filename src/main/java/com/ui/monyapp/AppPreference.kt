/*
 * String keys, each identical to its own constant name, covering the ad id, the notification popup
 * flag, the splash review count, live broadcast timing and cash limits, first-open tracking, a web
 * cookie and mediation type and timeout.
 */
package com.ui.monyapp

object AppPreference {

    const val APP_ADID = "APP_ADID"

    const val NOTIFICATION_POPUP_SHOWN = "NOTIFICATION_POPUP_SHOWN"

    const val SPLASH_REVIEW_COUNT = "SPLASH_REVIEW_COUNT"

    const val PREF_BROADCAST_REWARD_TIME = "PREF_BROADCAST_REWARD_TIME"
    const val PREF_BROADCAST_REDIRECTION_TIME = "PREF_BROADCAST_REDIRECTION_TIME"
    const val PREF_BROADCAST_MAX_CASH = "PREF_BROADCAST_MAX_CASH"
    const val PREF_IS_LIVEBROADCAST_VIEWTIME_DELETED =
        "PREF_IS_LIVEBROADCAST_VIEWTIME_DELETED"

    const val PREF_HAS_FIRST_OPEN_TRACKED = "PREF_HAS_FIRST_OPEN_TRACKED"

    const val PREF_COOKIE_UNPA_WEB = "PREF_COOKIE_UNPA_WEB"

    const val MEDIATION_SSPTYPE = "MEDIATION_SSPTYPE"
    const val MEDIATION_TIMEOUT = "MEDIATION_TIMEOUT"
}
