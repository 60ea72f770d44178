/*
 * Callbacks for an interstitial ad's request, timeout, availability, load and display failures,
 * opening, click and close, each defaulting to nothing.
 */
package com.ui.monyapp.ads

interface FullScreenAdInterstitialListener {
    fun onRequest(adType: AdType) { }
    fun onTimeout(adType: AdType) { }
    fun onAvailable(adType: AdType) { }
    fun onLoadFailed(adType: AdType) { }
    fun onDisplayFailed(adType: AdType) { }
    fun onOpened(adType: AdType) { }
    fun onClicked(adType: AdType) { }
    fun onClosed(adType: AdType) { }
}
