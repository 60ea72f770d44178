/*
 * Handles the result of loading an AdMob rewarded ad. On success it stores the ad in the shared
 * rewarded-ad entry for its AdType. On failure it reports the error and schedules a reload with
 * growing delays. The timeout flag, retry count and current entry are Ref holders passed in by the
 * caller, so they are read and written in place. A failure after a timeout clears both counters
 * and stops, and a success also clears them.
 */
package com.ui.monyapp.ads

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.ui.monyapp.R
import com.ui.monyapp.UnpaApp
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref
import kotlin.math.pow
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class AdmobRewardedAdLoadCallback(
    private val type: AdType,
    private val sspType: SSPType,
    private val adListener: FullScreenRewardedAdListener,
    private val isTimeout: Ref.BooleanRef,
    private val retryAttempt: Ref.IntRef,
    private val context: Context,
    private val adRequest: AdRequest,
    private val currentFullScreenAdData: Ref.ObjectRef<FullScreenAdDataManager.RewardedAdData.AdMobRewardedAdData?>,
    private val timerData: AdLoadTimer?
): RewardedAdLoadCallback() {
    override fun onAdFailedToLoad(adError: LoadAdError) {
        // ロードの失敗eventを通知
        FullScreenAdManager.fullScreenAdDebugListener.onLogged("AdMob: onAdLoadFailed(${adError.code})")
        UnpaApp.trackAdEvent(type, sspType, "ad_failed_app", adError.code)
        adListener.onLoadFailed(type)

        // タイムアウトで呼ばれた場合はリトライしない
        if (isTimeout.element) {
            // Clearing here lets the next load start with no timeout flag and a retry count of 0,
            // and nothing is rescheduled.
            isTimeout.element = false
            retryAttempt.element = 0
            return
        }

        // ロードを再開する
        ++retryAttempt.element
        // Attempts 1 to 5 are retried; a sixth failure in a row reports onTimeout instead. The
        // delay is 2 to the power of the attempt, so attempt 1 waits 2 s and attempt 5 waits 32 s.
        if (retryAttempt.element <= 5) {
            // 再試行の間隔を2のべき乗とする（32秒まで）
            val retryDelayMills =
                TimeUnit.SECONDS.toMillis(2.0.pow(Math.min(retryAttempt.element, 5)).toLong())
            (context as? AppCompatActivity)?.lifecycleScope?.launch() {
                // The retry runs in the activity's lifecycleScope, so it is cancelled with the
                // activity; if context is not an AppCompatActivity, no retry is scheduled.
                delay(retryDelayMills)
                // 広告ロードの開始を通知
                adListener.onRequest(type)
                // Reloads with the second element of the entry's rewardedEventHandler pair as the
                // load callback; if no entry exists for this type, no request is made even though
                // onRequest was sent.
                with(FullScreenAdDataManager) { FullScreenAdManager.adMobRewardedAdList.getByAdTypeOrNull(type) }?.rewardedEventHandler?.let {
                    RewardedAd.load(
                        context,
                        context.getString(R.string.admob_unit_id_att_reward),
                        adRequest,
                        it.second
                    )
                }
            }
        } else {
            // ロードが最終失敗したことを通知
            adListener.onTimeout(type)
        }
    }

    override fun onAdLoaded(rewardedAd: RewardedAd) {
        // タイムアウトが設定されていないことを確認
        if (!isTimeout.element) {
            // 広告ロードが完了したことを通知
            adListener.onAvailable(type)

            // The ad is attached only when no timeout has fired, so a late ad is dropped; the
            // entry is looked up again by type on each load.
            currentFullScreenAdData.element = with(FullScreenAdDataManager) { FullScreenAdManager.adMobRewardedAdList.getByAdTypeOrNull(type) }
            currentFullScreenAdData.element?.let {
                it.adMobRewardedAd = rewardedAd
                // Precision is filled in later, when the ad reports a paid event.
                it.adMobRewardedAd?.setOnPaidEventListener { adValue ->
                    it.precision = adValue.precisionType.toString()
                }
                it.adNetwork = it.adMobRewardedAd?.responseInfo?.mediationAdapterClassName
                // The first element of the handler pair receives the show-time events for this ad.
                it.adMobRewardedAd?.fullScreenContentCallback = it.rewardedEventHandler.first
                FullScreenAdManager.fullScreenAdDebugListener.onLogged("AdMob: onAdLoaded(${it.adNetwork})")
            }
        }

        // リトライをリセット
        retryAttempt.element = 0
        // Reset runs even after a late load, so the next request starts clean.
        isTimeout.element = false
        timerData?.stopTimer()
    }
}
