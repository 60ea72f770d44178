/*
 * Lists the ad placements that listeners and load timers are keyed by.
 */
package com.ui.monyapp.ads

enum class AdType {
    AD_TYPE_DEFAULT,
    AD_TYPE_ATTENDANCE_INTERSTITIAL,
    AD_TYPE_ATTENDANCE_REWARD
}
