/*
 * Wraps full-screen ads (rewarded and interstitial, for AppLovin MAX and AdMob) together with
 * their unit id, AdType and the mutable adNetwork and precision fields, and provides lookups by
 * AdType. FullScreenAdData and FullScreenRewardedAdData carry the request settings and turn into a
 * wrapper by calling FullScreenAdManager. For MAX, that call returns the ad object itself; for
 * AdMob, it returns a bundle of callbacks. MAX wrappers hold their ad object from construction,
 * while AdMob wrappers keep the ad in a mutable nullable field that starts as null.
 */
package com.ui.monyapp.ads

import android.app.Activity
import android.content.Context
import com.applovin.mediation.ads.MaxInterstitialAd
import com.applovin.mediation.ads.MaxRewardedAd
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

object FullScreenAdDataManager {
    /**
     * Sealed with exactly two subclasses, so a when over a RewardedAdData value is exhaustive with
     * the MAX and AdMob branches.
     */
    sealed class RewardedAdData {
        /**
         * The MaxRewardedAd is a val, so this wrapper stays tied to one ad instance; only
         * adNetwork and precision can change.
         */
        data class MaxRewardedAdData(
            val unitId: String = "",
            val type: AdType = AdType.AD_TYPE_DEFAULT,
            var adNetwork: String? = null,
            var precision: String? = null,
            val maxRewardedAd: MaxRewardedAd
        ) : RewardedAdData()

        /**
         * The Triple holds, in order, the full-screen content callback, the load callback and the
         * reward listener from FullScreenAdManager.initAdmobRewardedAd; adMobRewardedAd is null
         * unless set after construction.
         */
        data class AdMobRewardedAdData(
            val unitId: String = "",
            val type: AdType = AdType.AD_TYPE_DEFAULT,
            var adNetwork: String? = null,
            var precision: String? = null,
            var rewardedEventHandler: Triple<
                FullScreenContentCallback,
                RewardedAdLoadCallback,
                OnUserEarnedRewardListener
                >,
            var adMobRewardedAd: RewardedAd? = null
        ) : RewardedAdData()
    }

    /**
     * Sealed with exactly two subclasses, mirroring RewardedAdData for interstitials.
     */
    sealed class InterstitialAdData {
        data class MaxInterstitialAdData(
            val unitId: String = "",
            val type: AdType = AdType.AD_TYPE_DEFAULT,
            var adNetwork: String? = null,
            var precision: String? = null,
            val maxInterstitialAd: MaxInterstitialAd
        ) : InterstitialAdData()

        /**
         * Unlike the rewarded variant, the handler is a Pair: the full-screen content callback and
         * the load callback, with no reward listener.
         */
        data class AdMobInterstitialAdData(
            val unitId: String = "",
            val type: AdType = AdType.AD_TYPE_DEFAULT,
            var adNetwork: String? = null,
            var precision: String? = null,
            var interstitialEventHandler: Pair<
                FullScreenContentCallback,
                InterstitialAdLoadCallback
                >,
            var adMobInterstitialAd: InterstitialAd? = null
        ) : InterstitialAdData()
    }


    /**
     * Returns the first item with the given [AdType], or null.
     */
    fun List<RewardedAdData.MaxRewardedAdData>.getByAdTypeOrNull(adType: AdType): RewardedAdData.MaxRewardedAdData? {
        // firstOrNull scans in list order, so if two entries share an AdType the earlier one wins;
        // an empty list or no match gives null.
        return this.firstOrNull {
            it.type == adType
        }
    }

    /**
     * Returns the first item with the given [AdType], or null.
     */
    fun List<InterstitialAdData.MaxInterstitialAdData>.getByAdTypeOrNull(adType: AdType): InterstitialAdData.MaxInterstitialAdData? {
        return this.firstOrNull {
            it.type == adType
        }
    }

    /**
     * Returns the first item with the given [AdType], or null.
     */
    fun List<RewardedAdData.AdMobRewardedAdData>.getByAdTypeOrNull(adType: AdType): RewardedAdData.AdMobRewardedAdData? {
        return this.firstOrNull {
            it.type == adType
        }
    }

    /**
     * Returns the first item with the given [AdType], or null.
     */
    fun List<InterstitialAdData.AdMobInterstitialAdData>.getByAdTypeOrNull(adType: AdType): InterstitialAdData.AdMobInterstitialAdData? {
        return this.firstOrNull {
            it.type == adType
        }
    }

    /**
     * timeout is kept here but neither conversion below passes it into the wrapper or the manager
     * call.
     */
    data class FullScreenAdData(
        val unitId: String,
        val type: AdType,
        val sspType: SSPType,
        val timeout: Long,
        val fullScreenAdInterstitialListener: FullScreenAdInterstitialListener
    ) {
        /**
         * Each call builds a new MAX interstitial through FullScreenAdManager.initInterstitialAd,
         * which needs an Activity; adNetwork and precision stay null.
         */
        fun toMaxInterstitialAdData(activity: Activity): InterstitialAdData.MaxInterstitialAdData {

            return InterstitialAdData.MaxInterstitialAdData(
                unitId = unitId,
                type = type,
                maxInterstitialAd = FullScreenAdManager.initInterstitialAd(
                    activity,
                    unitId,
                    type,
                    sspType,
                    fullScreenAdInterstitialListener
                )
            )
        }

        /**
         * Only a Context is needed here, and unitId is not passed to initAdmobInterstitialAd; it
         * is stored in the wrapper alone.
         */
        fun toAdMobInterstitialAdData(
            context: Context
        ): InterstitialAdData.AdMobInterstitialAdData {

            return InterstitialAdData.AdMobInterstitialAdData(
                unitId = unitId,
                type = type,
                interstitialEventHandler = FullScreenAdManager.initAdmobInterstitialAd(
                    context,
                    type,
                    sspType,
                    fullScreenAdInterstitialListener
                )
            )
        }
    }

    /**
     * Rewarded counterpart of FullScreenAdData; its listener is a FullScreenRewardedAdListener
     * instead of the interstitial listener.
     */
    data class FullScreenRewardedAdData(
        val unitId: String,
        val type: AdType,
        val sspType: SSPType,
        val timeout: Long,
        val fullScreenRewardedAdListener: FullScreenRewardedAdListener
    ) {
        /**
         * Every call creates a fresh MaxRewardedAd through FullScreenAdManager.initRewardedAd, so
         * calling this twice yields two distinct wrappers and ads.
         */
        fun toMaxRewardedAdData(activity: Activity): RewardedAdData.MaxRewardedAdData {

            return RewardedAdData.MaxRewardedAdData(
                unitId = unitId,
                type = type,
                maxRewardedAd = FullScreenAdManager.initRewardedAd(
                    activity,
                    unitId,
                    type,
                    sspType,
                    fullScreenRewardedAdListener
                )
            )
        }

        /**
         * The returned wrapper holds the callback Triple, but adMobRewardedAd is left null; unitId
         * is stored here but not passed to initAdmobRewardedAd.
         */
        fun toAdMobRewardedAdData(context: Context): RewardedAdData.AdMobRewardedAdData {

            return RewardedAdData.AdMobRewardedAdData(
                unitId = unitId,
                type = type,
                rewardedEventHandler = FullScreenAdManager.initAdmobRewardedAd(
                    context,
                    type,
                    sspType,
                    fullScreenRewardedAdListener
                )
            )
        }
    }
}
