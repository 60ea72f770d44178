/*
 * Relays MAX rewarded-ad callbacks to a FullScreenRewardedAdListener, the manager's debug listener
 * and app event tracking, and retries failed loads with a growing delay. The timeout flag and
 * retry counter are Ref holders shared with whoever builds this listener, so changes on either
 * side are seen by the other. A successful load clears both and stops the optional timer. A failed
 * load either ends quietly after a timeout, schedules another loadAd on the activity's lifecycle
 * scope, or reports onTimeout once retries run out.
 */
package com.ui.monyapp.ads

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import com.applovin.mediation.ads.MaxRewardedAd
import com.ui.monyapp.UnpaApp
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref
import kotlin.math.min
import kotlin.math.pow
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The same ad instance is reloaded directly on each retry.
 */
class InitRewardedAdListener(
    private val isTimeout: Ref.BooleanRef,
    private val adListener: FullScreenRewardedAdListener,
    private val type: AdType,
    private val retryAttempt: Ref.IntRef,
    private val timerData: AdLoadTimer?,
    private val sspType: SSPType,
    private val activity: Activity,
    private val ad: MaxRewardedAd,
) : MaxRewardedAdListener {

    /**
     * If a timeout has already fired, the load is not announced as available and no network data
     * is recorded, but the counters are still reset below.
     */
    override fun onAdLoaded(maxAd: MaxAd) {
        if (!isTimeout.element) {
            adListener.onAvailable(type)
            FullScreenAdManager.fullScreenAdDebugListener.onLogged("Max: onAdLoaded(${maxAd.networkName})")
            // Stores the serving network and revenue precision on the manager's list entry for
            // this ad type, if there is one.
            with(FullScreenAdDataManager) { FullScreenAdManager.maxRewardedAdList.getByAdTypeOrNull(type) }
                ?.apply {
                    adNetwork = maxAd.networkName
                }?.apply {
                    precision = maxAd.revenuePrecision
                }
        }
        // This reset runs on every load, so the next failure starts the delay sequence from the
        // first attempt again.
        retryAttempt.element = 0
        isTimeout.element = false
        timerData?.stopTimer()
    }

    override fun onAdDisplayed(maxAd: MaxAd) {
        adListener.onOpened(type)
        FullScreenAdManager.fullScreenAdDebugListener.onOpened(
            type,
            maxAd.networkName,
            maxAd.revenuePrecision,
        )
        FullScreenAdManager.fullScreenAdDebugListener.onLogged("Max: onAdDisplayed(${maxAd.networkName})")
        // Impression and click events carry network and precision; load-failure events carry only
        // the error code, because no MaxAd is available then.
        UnpaApp.trackAdEvent(
            type,
            sspType,
            "ad_impression_app",
            network = maxAd.networkName,
            precision = maxAd.revenuePrecision,
        )
    }

    override fun onAdHidden(maxAd: MaxAd) {
        adListener.onClosed(type)
        FullScreenAdManager.fullScreenAdDebugListener.onClosed(
            type,
            maxAd.networkName,
            maxAd.revenuePrecision,
        )
        FullScreenAdManager.fullScreenAdDebugListener.onLogged("Max: onAdHidden(${maxAd.networkName})")
    }

    override fun onAdClicked(maxAd: MaxAd) {
        adListener.onClicked(type)
        FullScreenAdManager.fullScreenAdDebugListener.onClick(
            type,
            maxAd.networkName,
            maxAd.revenuePrecision,
        )
        FullScreenAdManager.fullScreenAdDebugListener.onLogged("Max: onAdClicked(${maxAd.networkName})")
        UnpaApp.trackAdEvent(
            type,
            sspType,
            "ad_clicked_app",
            network = maxAd.networkName,
            precision = maxAd.revenuePrecision,
        )
    }

    override fun onAdLoadFailed(adUnitId: String, maxError: MaxError) {
        FullScreenAdManager.fullScreenAdDebugListener.onLogged("Max: onAdLoadFailed(${maxError.code})")
        UnpaApp.trackAdEvent(
            type,
            sspType,
            "ad_failed_app",
            errorCode = maxError.code,
        )

        adListener.onLoadFailed(type)
        // A failure after a timeout ends the cycle: the flag and counter are cleared and no retry
        // is scheduled.
        if (isTimeout.element) {
            isTimeout.element = false
            retryAttempt.element = 0
            return
        }
        // Attempts 1 to 5 wait 2, 4, 8, 16 and 32 seconds; the sixth failure in a row calls
        // onTimeout instead.
        retryAttempt.element++
        if (retryAttempt.element <= 5) {
            // Exponential backoff: 2^attempt seconds, capped at 32 seconds
            val timeDelayInMillis = TimeUnit.SECONDS.toMillis(2.0.pow(min(retryAttempt.element, 5)).toLong())
            // Retries are scheduled only when the activity is an AppCompatActivity; otherwise the
            // failure ends with no retry and no onTimeout. lifecycleScope cancels a pending retry
            // when the activity is destroyed.
            val currentActivity = activity as? AppCompatActivity
            currentActivity?.lifecycleScope?.apply {
                launch {
                    delay(timeDelayInMillis)
                    // onRequest fires just before each reload, so the listener sees every attempt.
                    adListener.onRequest(type)
                    ad.loadAd()
                }
            }
        } else {
            adListener.onTimeout(type)
        }
    }

    override fun onAdDisplayFailed(maxAd: MaxAd, maxError: MaxError) {
        adListener.onDisplayFailed(type)
        FullScreenAdManager.fullScreenAdDebugListener.onFailed(
            type,
            maxAd.networkName,
            maxAd.revenuePrecision,
            maxError.code,
        )
        FullScreenAdManager.fullScreenAdDebugListener.onLogged("Max: onAdDisplayFailed(${maxAd.networkName})")
        UnpaApp.trackAdEvent(
            type,
            sspType,
            "ad_failed_app",
            errorCode = maxError.code,
            network = maxAd.networkName,
            precision = maxAd.revenuePrecision,
        )
    }

    /**
     * The reward is passed on without looking at maxReward's amount or label.
     */
    override fun onUserRewarded(maxAd: MaxAd, maxReward: MaxReward) {
        adListener.onUserRewarded(type)
        FullScreenAdManager.fullScreenAdDebugListener.onLogged("Max: onUserRewarded(${maxAd.networkName})")
    }
}
