/*
 * Callbacks for rewarded full-screen ad events, each keyed by AdType; every method has an empty
 * default, so implementers override only what they need.
 */
package com.ui.monyapp.ads

interface FullScreenRewardedAdListener {
    fun onAvailable(adType: AdType) {}
    fun onOpened(adType: AdType) {}
    fun onClosed(adType: AdType) {}
    fun onClicked(adType: AdType) {}
    fun onRequest(adType: AdType) {}
    fun onLoadFailed(adType: AdType) {}
    fun onTimeout(adType: AdType) {}
    fun onDisplayFailed(adType: AdType) {}
    fun onUserRewarded(adType: AdType) {}
}
