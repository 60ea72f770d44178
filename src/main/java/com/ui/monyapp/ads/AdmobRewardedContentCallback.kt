/*
 * Forwards AdMob full-screen display events for a rewarded ad to the rewarded listener, the debug
 * listener and event tracking. The ad data comes from a shared Ref holder that may still be empty
 * when an event arrives; in that case only adListener is called. Closing the ad clears the stored
 * rewarded ad, so it must be loaded again before it can be shown.
 */
package com.ui.monyapp.ads

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.ui.monyapp.UnpaApp
import kotlin.jvm.internal.Ref

/**
 * currentFullScreenAdData is read when each event fires, not at construction, so an assignment
 * made to the holder after this callback was created is still seen.
 */
class AdmobRewardedContentCallback(
    private val adListener: FullScreenRewardedAdListener,
    private val type: AdType,
    private val currentFullScreenAdData: Ref.ObjectRef<FullScreenAdDataManager.RewardedAdData.AdMobRewardedAdData?>,
    private val sspType: SSPType,
) : FullScreenContentCallback() {

    override fun onAdShowedFullScreenContent() {
        /** Called when ad is at least partially visible on the screen. */
        adListener.onOpened(type)
        // adNetwork and precision are converted with toString(), so a null value is passed to the
        // debug listener as the text "null".
        currentFullScreenAdData.element?.let { fullScreenAdData ->
            fun isLogged(message: String) {
                FullScreenAdManager.fullScreenAdDebugListener.onLogged(message)
            }
            FullScreenAdManager.fullScreenAdDebugListener.onOpened(type, fullScreenAdData.adNetwork.toString(), fullScreenAdData.precision.toString())
            isLogged("AdMob: onAdDisplayed(${fullScreenAdData.adNetwork})")
        }
    }

    override fun onAdDismissedFullScreenContent() {
        /** Called when ad is dismissed. */
        adListener.onClosed(type)
        currentFullScreenAdData.element?.let { fullScreenAdData ->
            fun isLogged(message: String) {
                FullScreenAdManager.fullScreenAdDebugListener.onLogged(message)
            }
            FullScreenAdManager.fullScreenAdDebugListener.onClosed(type, fullScreenAdData.adNetwork.toString(), fullScreenAdData.precision.toString())
            isLogged("AdMob: onAdHidden(${fullScreenAdData.adNetwork})")
            // With the reference gone, the entry holds no ad until a new load assigns one.
            fullScreenAdData.adMobRewardedAd = null
        }
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        /** Called when ad fails to show. */
        adListener.onDisplayFailed(type)
        currentFullScreenAdData.element?.let { fullScreenAdData ->
            fun isLogged(message: String) {
                FullScreenAdManager.fullScreenAdDebugListener.onLogged(message)
            }
            FullScreenAdManager.fullScreenAdDebugListener.onFailed(type, fullScreenAdData.adNetwork.toString(), fullScreenAdData.precision.toString(), adError.code)
            isLogged("AdMob: onAdDisplayFailed(${fullScreenAdData.adNetwork})")
            // Uses the same event name as load failures but also carries the network and precision
            // of the ad that failed.
            UnpaApp.trackAdEvent(type, sspType, "ad_failed_app", adError.code, fullScreenAdData.adNetwork, fullScreenAdData.precision)
        }
    }

    /**
     * Impressions go only to logging and tracking; the rewarded listener is not called.
     */
    override fun onAdImpression() {
        /** Called when an impression is recorded for an ad. */
        currentFullScreenAdData.element?.let { fullScreenAdData ->
            fun isLogged(message: String) {
                FullScreenAdManager.fullScreenAdDebugListener.onLogged(message)
            }
            isLogged("AdMob: onAdImpression(${fullScreenAdData.adNetwork})")
            UnpaApp.trackAdEvent(type, sspType, "ad_impression_app", network = fullScreenAdData.adNetwork, precision = fullScreenAdData.precision)
        }
    }

    override fun onAdClicked() {
        /** Called when a click is recorded for an ad. */
        adListener.onClicked(type)
        currentFullScreenAdData.element?.let { fullScreenAdData ->
            fun isLogged(message: String) {
                FullScreenAdManager.fullScreenAdDebugListener.onLogged(message)
            }
            FullScreenAdManager.fullScreenAdDebugListener.onClick(type, fullScreenAdData.adNetwork.toString(), fullScreenAdData.precision.toString())
            isLogged("AdMob: onAdClicked(${fullScreenAdData.adNetwork})")
            UnpaApp.trackAdEvent(type, sspType, "ad_clicked_app", network = fullScreenAdData.adNetwork, precision = fullScreenAdData.precision)
        }
    }
}
