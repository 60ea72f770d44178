/*
 * Handles the outcome of an AdMob interstitial load. On success it stores the ad in the entry for
 * its type and wires its callbacks; on failure it retries with a growing delay or reports a
 * timeout. isTimeout and retryAttempt are Ref holders shared with the timeout callback, so their
 * values carry across attempts.
 */
package com.ui.monyapp.ads

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.ui.monyapp.R
import com.ui.monyapp.UnpaApp
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref
import kotlin.math.min
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class AdmobInterstitialLoadCallback(
    private val type: AdType,
    private val sspType: SSPType,
    private val adListener: FullScreenAdInterstitialListener,
    private val isTimeout: Ref.BooleanRef,
    private val retryAttempt: Ref.IntRef,
    private val context: Context,
    private val adRequest: AdRequest,
    private val currentFullScreenAdData: Ref.ObjectRef<FullScreenAdDataManager.InterstitialAdData.AdMobInterstitialAdData?>,
    private val timerData: AdLoadTimer?
): InterstitialAdLoadCallback() {

    override fun onAdLoaded(interstitialAd: InterstitialAd) {
        // After the timeout has fired, the ad is not stored and adListener hears nothing, though
        // the counters below are still reset.
        if (!isTimeout.element) {
            adListener.onAvailable(type)
            // The ad was loaded successfully. Now you can show the ad.
            currentFullScreenAdData.element = with(FullScreenAdDataManager) { FullScreenAdManager.adMobInterstitialAdList.getByAdTypeOrNull(type) }
            // If no entry exists for this type, the loaded ad is dropped.
            if (currentFullScreenAdData.element != null) {
                currentFullScreenAdData.element!!.let { fullScreenAdData ->
                    fullScreenAdData.adMobInterstitialAd = interstitialAd
                    // precision is set only when AdMob reports a paid event, so until then it
                    // keeps whatever value it had.
                    fullScreenAdData.adMobInterstitialAd?.setOnPaidEventListener { adValue ->
                        fullScreenAdData.precision = adValue.precisionType.toString()
                    }
                    fullScreenAdData.adNetwork =
                        fullScreenAdData.adMobInterstitialAd?.responseInfo?.mediationAdapterClassName
                    // The handler's first component is the content callback, attached here so
                    // display events reach it.
                    val (contentCallback, _) = fullScreenAdData.interstitialEventHandler
                    fullScreenAdData.adMobInterstitialAd?.fullScreenContentCallback =
                        contentCallback

                    fun isLogged(message: String) {
                        FullScreenAdManager.fullScreenAdDebugListener.onLogged(message)
                    }
                    isLogged("AdMob: onAdLoaded(${fullScreenAdData.adNetwork})")
                }
            }
        }
        retryAttempt.element = 0
        isTimeout.element = false
        timerData?.stopTimer()
    }
    override fun onAdFailedToLoad(adError: LoadAdError) {
        /** Called when the ad fails to load. Retries the load after a delay, up to five times. */
        fun isLogged(message: String) {
            FullScreenAdManager.fullScreenAdDebugListener.onLogged(message)
        }
        isLogged("AdMob: onAdLoadFailed(${adError.code})")
        UnpaApp.trackAdEvent(type, sspType, "ad_failed_app", adError.code)
        adListener.onLoadFailed(type)
        // A failure after the timeout ends the cycle with no retry.
        if (isTimeout.element) {
            isTimeout.element = false
            retryAttempt.element = 0
        } else {
            retryAttempt.element++
            if (retryAttempt.element <= 5) {
                // Delay is attempt × 2 seconds: attempt 1 waits 2 s and attempt 5 waits 10 s. A
                // sixth consecutive failure reaches onTimeout instead.
                val delayMillis =
                    TimeUnit.SECONDS.toMillis((min(retryAttempt.element, 5) * 2).toLong())
                (context as? AppCompatActivity)?.lifecycleScope?.launch {
                    // Runs only when context is an AppCompatActivity, inside its lifecycleScope,
                    // so the wait and reload are dropped if that scope is cancelled.
                    delay(delayMillis)
                    adListener.onRequest(type)
                    // The retry fetches the entry again and uses its load callback, the handler's
                    // second component.
                    with(FullScreenAdDataManager) { FullScreenAdManager.adMobInterstitialAdList.getByAdTypeOrNull(type) }?.let {
                        val (_, adLoadCallBack) = it.interstitialEventHandler
                        InterstitialAd.load(
                            context,
                            context.getString(R.string.admob_unit_id_att_interstitial),
                            adRequest,
                            adLoadCallBack
                        )
                    }
                }
            } else {
                adListener.onTimeout(type)
            }
        }
    }
}
