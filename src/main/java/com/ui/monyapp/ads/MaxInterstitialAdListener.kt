/*
 * Receives AppLovin MAX callbacks for one interstitial ad and forwards each to the app listener,
 * the debug listener and event tracking. A successful load records the network and revenue
 * precision on the shared interstitial entry for this AdType, unless a timeout has already fired.
 * A failed load either stops, when it follows a timeout, or reloads the same MaxInterstitialAd
 * after a delay. The timeout flag and retry count are Ref holders shared with the caller. They are
 * cleared after every success and after any failure that follows a timeout.
 */
package com.ui.monyapp.ads

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxInterstitialAd
import com.ui.monyapp.UnpaApp
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class MaxInterstitialAdListener(
    private val isTimeout: Ref.BooleanRef,
    private val adListener: FullScreenAdInterstitialListener,
    private val type: AdType,
    private val retryAttempt: Ref.IntRef,
    private val timerData: AdLoadTimer?,
    private val sspType: SSPType,
    private val activity: Activity,
    private val ad: MaxInterstitialAd
): MaxAdListener {
    // ロードの完了eventを通知
    override fun onAdLoaded(ad: MaxAd) {
        // タイムアウトが設定されていないことを確認
        if (!isTimeout.element) {
            // 広告ロードが完了したことを通知
            adListener.onAvailable(type)
            FullScreenAdManager.fullScreenAdDebugListener.onLogged(
                "Max: onAdLoaded(${ad.networkName})"
            )
            // Network and precision are stored only when no timeout has fired; the display and
            // click callbacks read them from the MaxAd itself instead of this entry.
            val adData = with(FullScreenAdDataManager) { FullScreenAdManager.maxInterstitialAdList.getByAdTypeOrNull(type) }
            adData?.adNetwork = ad.networkName
            adData?.precision = ad.revenuePrecision
        }

        // リトライをリセット
        retryAttempt.element = 0
        // Cleared even after a late load, so the next request starts with no timeout flag and a
        // retry count of 0.
        isTimeout.element = false
        timerData?.stopTimer()
    }

    override fun onAdDisplayed(ad: MaxAd) {
        adListener.onOpened(type)
        FullScreenAdManager.fullScreenAdDebugListener.onOpened(type, ad.networkName, ad.revenuePrecision)
        FullScreenAdManager.fullScreenAdDebugListener.onLogged("Max: onAdDisplayed(${ad.networkName})")
        UnpaApp.trackAdEvent(type, sspType, "ad_impression_app", network = ad.networkName, precision = ad.revenuePrecision)
    }

    override fun onAdHidden(ad: MaxAd) {
        adListener.onClosed(type)
        FullScreenAdManager.fullScreenAdDebugListener.onClosed(type, ad.networkName, ad.revenuePrecision)
        FullScreenAdManager.fullScreenAdDebugListener.onLogged("Max: onAdHidden(${ad.networkName})")
    }

    override fun onAdClicked(ad: MaxAd) {
        adListener.onClicked(type)
        FullScreenAdManager.fullScreenAdDebugListener.onClick(type, ad.networkName, ad.revenuePrecision)
        FullScreenAdManager.fullScreenAdDebugListener.onLogged("Max: onAdClicked(${ad.networkName})")
        UnpaApp.trackAdEvent(type, sspType, "ad_clicked_app", network = ad.networkName, precision = ad.revenuePrecision)
    }

    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        // ロードの失敗eventを通知
        FullScreenAdManager.fullScreenAdDebugListener.onLogged("Max: onAdLoadFailed(${error.code})")
        UnpaApp.trackAdEvent(type, sspType, "ad_failed_app", error.code)
        adListener.onLoadFailed(type)

        // タイムアウトで呼ばれた場合はリトライしない
        if (isTimeout.element) {
            // A failure after a timeout only clears the flag and count and schedules no reload.
            isTimeout.element = false
            retryAttempt.element = 0
            return
        }

        // ロードを再開する
        retryAttempt.element++
        if (retryAttempt.element <= 5) {
            // リトライ間隔の計算
            val delayMillis =
                TimeUnit.SECONDS.toMillis((Math.min(retryAttempt.element, 5) * 2).toLong())
            (activity as? AppCompatActivity)?.lifecycleScope?.launch() {
                // The delay grows by 2 s per attempt, so attempt 1 waits 2 s and attempt 5 waits
                // 10 s; a sixth failure in a row reaches onTimeout instead. No retry is scheduled
                // if the activity is not an AppCompatActivity.
                delay(delayMillis)
                // onRequest is sent before each reload, so the app listener sees every retry as a
                // new request.
                adListener.onRequest(type)
                ad.loadAd()
            }
        } else {
            // ロードが最終失敗したことを通知
            adListener.onTimeout(type)
        }
    }

    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
        // 表示に失敗したことを通知
        adListener.onDisplayFailed(type)
        FullScreenAdManager.fullScreenAdDebugListener.onFailed(type, ad.networkName, ad.revenuePrecision,error.code)
        FullScreenAdManager.fullScreenAdDebugListener.onLogged("Max: onAdDisplayFailed(${ad.networkName})")
        // A display failure uses the same ad_failed_app event name as a load failure, but it also
        // carries the network and precision.
        UnpaApp.trackAdEvent(type, sspType, "ad_failed_app", error.code, ad.networkName, ad.revenuePrecision)
    }
}
