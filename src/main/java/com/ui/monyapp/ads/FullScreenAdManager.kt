/*
 * Loads, shows and tracks full-screen ads, rewarded and interstitial, through two SDKs, AppLovin
 * MAX and Google AdMob, selected by an (AdType, SSPType) pair. Callers register ad entries and one
 * load timer per pair with initRewardedAds or initInterstitialAds, then call loadAd, which starts
 * that pair's timer and requests an ad, and later isAdReady and showAd. The init* builders return
 * SDK listeners whose closures keep per-call state: a timed-out flag, a retry counter and the
 * pair's timer, whose onFinished they overwrite. Load results, timeouts, display failures and
 * rewards go to the caller's listener, while impressions, clicks, failures and timeouts are also
 * sent to analytics through UnpaApp.trackAdEvent. All of this state sits in a singleton object, so
 * it lives beyond the screens that register with it.
 */
package com.ui.monyapp.ads

import android.app.Activity
import android.content.Context
import android.util.Log
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import com.applovin.mediation.ads.MaxInterstitialAd
import com.applovin.mediation.ads.MaxRewardedAd
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.ui.monyapp.R
import com.ui.monyapp.UnpaApp
import com.ui.monyapp.ads.AdType.AD_TYPE_ATTENDANCE_INTERSTITIAL
import com.ui.monyapp.ads.AdType.AD_TYPE_ATTENDANCE_REWARD
import com.ui.monyapp.ads.FullScreenAdDataManager.getByAdTypeOrNull

object FullScreenAdManager {
    private const val TAG = "FullScreenAdManager"
    /**
     * Forwards each debug log line to Logcat at info level under TAG, after running the
     * interface's own onLogged. The other debug callbacks called below (onOpened, onClosed,
     * onClick, onFailed) are not overridden here.
     */
    val fullScreenAdDebugListener = object: FullScreenAdDebugListener {
        override fun onLogged(log: String) {
            super.onLogged(log)
            Log.i(TAG,log)
        }
    }
    /**
     * Entries per SDK and format, looked up by AdType in loadAd, showAd and isAdReady and from
     * inside the listeners when an event fires. A listener therefore reports the network and
     * precision of whichever entry is registered for its type at that moment.
     */
    val maxRewardedAdList: MutableList<FullScreenAdDataManager.RewardedAdData.MaxRewardedAdData> = mutableListOf()
    val maxInterstitialAdList: MutableList<FullScreenAdDataManager.InterstitialAdData.MaxInterstitialAdData> = mutableListOf()
    val adMobRewardedAdList: MutableList<FullScreenAdDataManager.RewardedAdData.AdMobRewardedAdData> = mutableListOf()
    val adMobInterstitialAdList: MutableList<FullScreenAdDataManager.InterstitialAdData.AdMobInterstitialAdData> = mutableListOf()
    /**
     * One timer per (AdType, SSPType) pair, added only by addTimerData and never removed in this
     * object. loadAd starts it, and the init* builders stop it on a load or a final failure. They
     * also replace its onFinished, so the last builder called for a pair receives that pair's
     * timeouts.
     */
    private val adLoadTimerList: MutableList<AdLoadTimer> = mutableListOf()
    /**
     * This counts retries after the first failed request, so one loadAd makes at most 6 requests
     * before onTimeout.
     */
    private const val MAX_RETRY_ATTEMPTS = 5

    // Analytics event names for full-screen ads (Rewarded, Interstitial)
    private const val AD_REQUEST = "ad_request_app"
    private const val AD_IMPRESSION = "ad_impression_app"
    private const val AD_CLICKED = "ad_clicked_app"
    private const val AD_FAILED = "ad_failed_app"
    /**
     * AD_FIRST_LOOK and AD_REQUEST are sent together by showAd, not by loadAd. The other four
     * events come from the listeners built by the init* methods.
     */
    private const val AD_FIRST_LOOK = "ad_firstlook_app"
    private const val AD_TIMEOUT = "ad_timeout_app"

    /**
     * Registers each rewarded ad together with its timer. An entry already registered for the same
     * type or unit id, by an earlier (possibly destroyed) screen, is replaced.
     */
    fun initRewardedAds(context: Context, vararg fullScreenAds: FullScreenAdDataManager.FullScreenRewardedAdData) {
        // Only MAX_RV and ADMOB_RV are handled, and any other SSP type is ignored. A MAX entry
        // needs an Activity, so with any other Context the MAX ad is skipped with no error or log.
        fullScreenAds.forEach {
            when(it.sspType) {
                SSPType.MAX_RV -> {
                    if(context is Activity){
                        // The timer is added before the entry is converted, so any init* builder
                        // that runs after this point finds it. Those builders read the pair's
                        // timer only once, and if it is missing they keep null and never time out.
                        addTimerData(Pair(it.type,it.sspType) , it.timeout)
                        addRewardedAdData(it.toMaxRewardedAdData(context))
                    }
                }
                SSPType.ADMOB_RV -> {
                    addTimerData(Pair(it.type,it.sspType) , it.timeout)
                    addRewardedAdData(it.toAdMobRewardedAdData(context))
                }

                else -> {}
            }
        }
    }

    /**
     * Registers interstitial entries the same way initRewardedAds registers rewarded ones, using
     * the same SSP names MAX_RV and ADMOB_RV. The MAX branch is again skipped when the Context is
     * not an Activity.
     */
    fun initInterstitialAds(context: Context, vararg fullScreenAds: FullScreenAdDataManager.FullScreenAdData) {
        fullScreenAds.forEach {
            when(it.sspType) {
                SSPType.MAX_RV -> {
                    if(context is Activity){
                        addTimerData(Pair(it.type,it.sspType) , it.timeout)
                        addInterstitialAdData(it.toMaxInterstitialAdData(context))
                    }
                }
                SSPType.ADMOB_RV -> {
                    addTimerData(Pair(it.type,it.sspType) , it.timeout)
                    addInterstitialAdData(it.toAdMobInterstitialAdData(context))
                }

                else -> {}
            }
        }
    }

    /**
     * Starts the pair's timer and asks the SDK for an ad. Pairs outside the four attendance
     * combinations fall through the when and do nothing. The result arrives at the SDK listener,
     * where the init* builders' listeners stop the timer or retry.
     */
    fun loadAd(context: Context, adType: AdType, sspType: SSPType){
        when(Pair(adType,sspType)){
            Pair(AD_TYPE_ATTENDANCE_INTERSTITIAL,SSPType.MAX_RV) -> {
                val fullScreenAdData = maxInterstitialAdList.getByAdTypeOrNull(adType)
                val ad = fullScreenAdData?.maxInterstitialAd ?: return
                // An ad that is already loaded is kept as it is and no timer starts, so no timeout
                // can fire for it.
                if(ad.isReady) return
                // The timer starts before the request, so the timeout covers the whole request,
                // including the listener's retries, which all run under this one timer run.
                adLoadTimerList.getTimerByAdType(Pair(adType, sspType))?.startTimer()

                ad.loadAd()
            }

            Pair(AD_TYPE_ATTENDANCE_REWARD,SSPType.MAX_RV) -> {
                val fullScreenAdData = maxRewardedAdList.getByAdTypeOrNull(adType)
                val ad = fullScreenAdData?.maxRewardedAd ?: return
                if(ad.isReady) return
                adLoadTimerList.getTimerByAdType(Pair(adType, sspType))?.startTimer()

                ad.loadAd()
            }

            Pair(AD_TYPE_ATTENDANCE_INTERSTITIAL,SSPType.ADMOB_RV) -> {
                // There is no ready check in the AdMob branches. Each call starts the timer and
                // requests a new ad, and whichever ad loads replaces the stored one in the load
                // callback.
                val fullScreenAdData = adMobInterstitialAdList.getByAdTypeOrNull(adType) ?: return
                val adRequest = AdRequest.Builder().build()
                adLoadTimerList.getTimerByAdType(Pair(adType, sspType))?.startTimer()
                // The unit id comes from a string resource, not from the entry's unitId, and the
                // retry in initAdmobInterstitialAd reads the same resource. The second element of
                // interstitialEventHandler is used as the load callback, which matches the
                // (content callback, load callback) pair that initAdmobInterstitialAd returns.
                InterstitialAd.load(context,context.getString(R.string.admob_unit_id_att_interstitial),adRequest,fullScreenAdData.interstitialEventHandler.second)
            }

            Pair(AD_TYPE_ATTENDANCE_REWARD,SSPType.ADMOB_RV) -> {
                val fullScreenAdData = adMobRewardedAdList.getByAdTypeOrNull(adType) ?: return
                val adRequest = AdRequest.Builder().build()
                adLoadTimerList.getTimerByAdType(Pair(adType, sspType))?.startTimer()
                // As in the interstitial branch, the unit id is a string resource and the second
                // element of rewardedEventHandler is the load callback. Its first element is
                // attached to the ad on load, and its third is the reward listener used by showAd.
                RewardedAd.load(context,context.getString(R.string.admob_unit_id_att_reward),adRequest,fullScreenAdData.rewardedEventHandler.second)
            }
        }
    }

    /**
     * Sends AD_FIRST_LOOK and then AD_REQUEST, and then asks the SDK to show. Readiness is not
     * checked here, so both events are sent even when nothing is shown; callers that want them
     * counted only for real shows should check isAdReady first. Unmatched pairs do nothing.
     */
    fun showAd(activity: Activity, adType: AdType,sspType: SSPType) {
        when(Pair(adType,sspType)){
            Pair(AD_TYPE_ATTENDANCE_INTERSTITIAL,SSPType.MAX_RV) -> {
                val fullScreenAdData = maxInterstitialAdList.getByAdTypeOrNull(adType) ?: return
                UnpaApp.trackAdEvent(
                    adType = adType,
                    sspType = sspType,
                    event = AD_FIRST_LOOK,
                    network = fullScreenAdData.adNetwork,
                    precision = fullScreenAdData.precision
                )
                UnpaApp.trackAdEvent(
                    adType = adType,
                    sspType = sspType,
                    event = AD_REQUEST,
                    network = fullScreenAdData.adNetwork,
                    precision = fullScreenAdData.precision
                )
                fullScreenAdData.maxInterstitialAd.showAd(activity)
            }
            Pair(AD_TYPE_ATTENDANCE_REWARD,SSPType.MAX_RV) -> {
                val fullScreenAdData = maxRewardedAdList.getByAdTypeOrNull(adType) ?: return
                UnpaApp.trackAdEvent(
                    adType = adType,
                    sspType = sspType,
                    event = AD_FIRST_LOOK,
                    network = fullScreenAdData.adNetwork,
                    precision = fullScreenAdData.precision
                )
                UnpaApp.trackAdEvent(
                    adType = adType,
                    sspType = sspType,
                    event = AD_REQUEST,
                    network = fullScreenAdData.adNetwork,
                    precision = fullScreenAdData.precision
                )
                fullScreenAdData.maxRewardedAd.showAd(activity)
            }
            Pair(AD_TYPE_ATTENDANCE_INTERSTITIAL,SSPType.ADMOB_RV) -> {
                val fullScreenAdData = adMobInterstitialAdList.getByAdTypeOrNull(adType) ?: return
                UnpaApp.trackAdEvent(
                    adType = adType,
                    sspType = sspType,
                    event = AD_FIRST_LOOK,
                    network = fullScreenAdData.adNetwork,
                    precision = fullScreenAdData.precision
                )
                UnpaApp.trackAdEvent(
                    adType = adType,
                    sspType = sspType,
                    event = AD_REQUEST,
                    network = fullScreenAdData.adNetwork,
                    precision = fullScreenAdData.precision
                )
                // A null AdMob ad, meaning one not loaded yet or already shown, skips the show
                // without any notice, after both events have already been tracked.
                fullScreenAdData.adMobInterstitialAd?.show(activity)
            }
            Pair(AD_TYPE_ATTENDANCE_REWARD,SSPType.ADMOB_RV) -> {
                val fullScreenAdData = adMobRewardedAdList.getByAdTypeOrNull(adType) ?: return
                UnpaApp.trackAdEvent(
                    adType = adType,
                    sspType = sspType,
                    event = AD_FIRST_LOOK,
                    network = fullScreenAdData.adNetwork,
                    precision = fullScreenAdData.precision
                )
                UnpaApp.trackAdEvent(
                    adType = adType,
                    sspType = sspType,
                    event = AD_REQUEST,
                    network = fullScreenAdData.adNetwork,
                    precision = fullScreenAdData.precision
                )
                // The third element of rewardedEventHandler, the reward listener from
                // initAdmobRewardedAd's Triple, is passed so that the reward reaches the caller's
                // onUserRewarded.
                fullScreenAdData.adMobRewardedAd?.show(activity, fullScreenAdData.rewardedEventHandler.third)
            }
        }
    }

    /**
     * Keeps the first timer registered for a pair, and a later timeout for that pair is ignored.
     * For example, a call with 5000 after an earlier one with 3000 leaves the timer at 3000.
     */
    private fun addTimerData(type: Pair<AdType,SSPType>, timeout: Long){
        if(adLoadTimerList.any { it.type == type }) return
        adLoadTimerList.add(AdLoadTimer(type, timeoutLimit = timeout))
    }

    private fun addRewardedAdData(rewardedAdData: FullScreenAdDataManager.RewardedAdData){
        when(rewardedAdData){
            is FullScreenAdDataManager.RewardedAdData.MaxRewardedAdData -> {
                // The latest registration wins. An earlier entry with the same unit id or the
                // same type is dropped, so getByAdTypeOrNull finds at most one entry per type and
                // no entry keeps the listener or Activity of a screen that registered before.
                maxRewardedAdList.removeAll { it.unitId == rewardedAdData.unitId || it.type == rewardedAdData.type }
                maxRewardedAdList.add(rewardedAdData)
            }
            is FullScreenAdDataManager.RewardedAdData.AdMobRewardedAdData -> {
                adMobRewardedAdList.removeAll { it.unitId == rewardedAdData.unitId || it.type == rewardedAdData.type }
                adMobRewardedAdList.add(rewardedAdData)
            }
        }
    }

    private fun addInterstitialAdData(interstitialAdData: FullScreenAdDataManager.InterstitialAdData){
        when(interstitialAdData){
            is FullScreenAdDataManager.InterstitialAdData.MaxInterstitialAdData -> {
                // Because an entry is removed by type or by unit id, two types that share one unit
                // id cannot both stay registered, and the later registration wins.
                maxInterstitialAdList.removeAll { it.unitId == interstitialAdData.unitId || it.type == interstitialAdData.type }
                maxInterstitialAdList.add(interstitialAdData)
            }
            is FullScreenAdDataManager.InterstitialAdData.AdMobInterstitialAdData -> {
                adMobInterstitialAdList.removeAll { it.unitId == interstitialAdData.unitId || it.type == interstitialAdData.type }
                adMobInterstitialAdList.add(interstitialAdData)
            }
        }
    }
    /**
     * MAX readiness comes from the SDK's isReady. AdMob readiness only checks whether a loaded ad
     * object is held; the load callback sets it, and the dismiss and show-failure callbacks clear
     * it. Unknown pairs and missing entries return false.
     */
    fun isAdReady(adType: AdType, sspType: SSPType): Boolean {
        when(Pair(adType,sspType)){
            Pair(AD_TYPE_ATTENDANCE_INTERSTITIAL,SSPType.MAX_RV) -> {
                val fullScreenAdData = maxInterstitialAdList.getByAdTypeOrNull(adType) ?: return false
                return fullScreenAdData.maxInterstitialAd?.isReady ?: false
            }
            Pair(AD_TYPE_ATTENDANCE_INTERSTITIAL,SSPType.ADMOB_RV) -> {
                val fullScreenAdData = adMobInterstitialAdList.getByAdTypeOrNull(adType)
                return fullScreenAdData?.adMobInterstitialAd != null
            }
            Pair(AD_TYPE_ATTENDANCE_REWARD,SSPType.MAX_RV) -> {
                val fullScreenAdData = maxRewardedAdList.getByAdTypeOrNull(adType)
                return fullScreenAdData?.maxRewardedAd?.isReady ?: false
            }
            Pair(AD_TYPE_ATTENDANCE_REWARD,SSPType.ADMOB_RV) -> {
                val fullScreenAdData = adMobRewardedAdList.getByAdTypeOrNull(adType)
                return fullScreenAdData?.adMobRewardedAd != null
            }
        }
        return false
    }

    /**
     * Creates the MAX rewarded ad for the unit id and sets a listener that reports to adListener.
     * The listener and the timer callback capture isFinished, retryCount and timer, so each call
     * keeps its own load state. The timer is read only once, here, so it must already be
     * registered for the pair.
     */
    fun initRewardedAd(activity: Activity, adUnitId: String, type: AdType,sspType: SSPType, adListener: FullScreenRewardedAdListener): MaxRewardedAd {
        // Set only by the timer's onFinished and cleared by the next load result, whether success
        // or failure, so the first result after a timeout is absorbed.
        var isFinished = false
        // Counts reloads within one load cycle. It resets on success, on the final failure and on
        // the first result after a timeout.
        var retryCount = 0
        var timer = adLoadTimerList.getTimerByAdType(Pair(type, sspType))
        // Load timed out: later load results are only used to reset the state
        timer?.onFinished = {
            isFinished = true
            maxRewardedAdList.getByAdTypeOrNull(type)?.let { data ->
                UnpaApp.trackAdEvent(adType = type, sspType = sspType, event = AD_TIMEOUT, network = data.adNetwork, precision = data.precision)
            }
            fullScreenAdDebugListener.onLogged("MAX: onTimeout($type)")
            adListener.onTimeout(type)
        }
        val rewardedAd = MaxRewardedAd.getInstance(adUnitId, activity)
        val adFullScreenListener = object : MaxRewardedAdListener {
            override fun onAdLoaded(ad: MaxAd) {
                // The timer is stopped on success so it does not go on to report a timeout for a
                // load that has already finished.
                timer?.stopTimer()
                retryCount = 0
                // After a timeout the caller has already received onTimeout, so a late load only
                // clears the flag and is not reported as loaded. The MAX ad itself stays loaded,
                // so isAdReady can still return true.
                val timedOut = isFinished
                isFinished = false
                fullScreenAdDebugListener.onLogged("MAX: onAdLoaded(${ad.networkName})")
                if (!timedOut) adListener.onAvailable(type)
            }

            override fun onAdLoadFailed(unitId: String, error: MaxError) {
                // A failure that arrives after the timeout ends the cycle quietly. There is no
                // retry and no second onTimeout, and the counter starts from zero on the next
                // loadAd.
                if (isFinished) {
                    isFinished = false
                    retryCount = 0
                    return
                }
                // Retries are sent at once, with no delay, under the same timer run. For example,
                // failures one to five raise retryCount to 5 and reload each time, and failure six
                // finds 5 < 5 false and ends the cycle.
                if (retryCount < MAX_RETRY_ATTEMPTS) {
                    retryCount++
                    rewardedAd.loadAd()
                    return
                }
                // Stopping the timer keeps it from firing later and sending a second onTimeout
                // for the same load.
                timer?.stopTimer()
                retryCount = 0
                // A final failure reaches the caller as onTimeout, the same callback a real
                // timeout uses, but AD_TIMEOUT is tracked only when the timer fires.
                fullScreenAdDebugListener.onFailed(type, unitId, error.message, error.code)
                adListener.onTimeout(type)
            }

            override fun onAdDisplayed(ad: MaxAd) {
                // Analytics is skipped if no entry is registered for this type when the event
                // fires. The entry found may be a newer registration than the one this listener
                // was built for.
                maxRewardedAdList.getByAdTypeOrNull(type)?.let { data ->
                    UnpaApp.trackAdEvent(adType = type, sspType = sspType, event = AD_IMPRESSION, network = data.adNetwork, precision = data.precision)
                }
                fullScreenAdDebugListener.onOpened(type, ad.adUnitId, ad.networkName)
            }

            // The caller receives onClosed before the reload starts. The reload uses the Activity
            // this listener was built with and whichever entry is registered for the type at that
            // moment.
            override fun onAdHidden(ad: MaxAd) {
                fullScreenAdDebugListener.onClosed(type, ad.adUnitId, ad.networkName)
                adListener.onClosed(type)
                // Preload the next ad once the current one is closed
                loadAd(activity, type, sspType)
            }

            override fun onAdClicked(ad: MaxAd) {
                maxRewardedAdList.getByAdTypeOrNull(type)?.let { data ->
                    UnpaApp.trackAdEvent(adType = type, sspType = sspType, event = AD_CLICKED, network = data.adNetwork, precision = data.precision)
                }
                fullScreenAdDebugListener.onClick(type, ad.adUnitId, ad.networkName)
            }

            override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
                maxRewardedAdList.getByAdTypeOrNull(type)?.let { data ->
                    UnpaApp.trackAdEvent(adType = type, sspType = sspType, event = AD_FAILED, network = data.adNetwork, precision = data.precision)
                }
                fullScreenAdDebugListener.onFailed(type, ad.adUnitId, ad.networkName, error.code)
                // A display failure only reports, and unlike onAdHidden it starts no new load, so
                // the caller decides whether to call loadAd.
                adListener.onDisplayFailed(type)
            }

            override fun onUserRewarded(ad: MaxAd, reward: MaxReward) {
                // The reward goes to the caller before the debug log, and the amount and label in
                // MaxReward are not used.
                adListener.onUserRewarded(type)
                fullScreenAdDebugListener.onLogged("MAX: onUserRewarded(${ad.networkName})")
            }
        }
        rewardedAd.setListener(adFullScreenListener)
        return rewardedAd
    }

    /**
     * Handles load state, retries and timeouts like initRewardedAd, for a MAX interstitial. There
     * is no reward callback, and the ad object is built with the constructor. The pair's timer
     * must already exist, because it is read only once here.
     */
    fun initInterstitialAd(activity: Activity, adUnitId: String, type: AdType,sspType: SSPType, adListener: FullScreenAdInterstitialListener): MaxInterstitialAd {
        var isFinished = false
        var retryCount = 0
        var timer = adLoadTimerList.getTimerByAdType(Pair(type, sspType))
        // Load timed out: later load results are only used to reset the state
        timer?.onFinished = {
            isFinished = true
            maxInterstitialAdList.getByAdTypeOrNull(type)?.let { data ->
                UnpaApp.trackAdEvent(adType = type, sspType = sspType, event = AD_TIMEOUT, network = data.adNetwork, precision = data.precision)
            }
            fullScreenAdDebugListener.onLogged("MAX: onTimeout($type)")
            adListener.onTimeout(type)
        }
        val interstitialAd = MaxInterstitialAd(adUnitId, activity)
        val adFullScreenListener = object : MaxAdListener {
            override fun onAdLoaded(ad: MaxAd) {
                timer?.stopTimer()
                retryCount = 0
                // As in the rewarded listener, a load that comes after a timeout clears the flag
                // without sending onAvailable.
                val timedOut = isFinished
                isFinished = false
                fullScreenAdDebugListener.onLogged("MAX: onAdLoaded(${ad.networkName})")
                if (!timedOut) adListener.onAvailable(type)
            }

            override fun onAdLoadFailed(unitId: String, error: MaxError) {
                if (isFinished) {
                    isFinished = false
                    retryCount = 0
                    return
                }
                // Reloads at once up to MAX_RETRY_ATTEMPTS times under the same timer run. After
                // that it stops the timer, resets the counter and reports onTimeout without
                // tracking AD_TIMEOUT.
                if (retryCount < MAX_RETRY_ATTEMPTS) {
                    retryCount++
                    interstitialAd.loadAd()
                    return
                }
                timer?.stopTimer()
                retryCount = 0
                fullScreenAdDebugListener.onFailed(type, unitId, error.message, error.code)
                adListener.onTimeout(type)
            }

            override fun onAdDisplayed(ad: MaxAd) {
                maxInterstitialAdList.getByAdTypeOrNull(type)?.let { data ->
                    UnpaApp.trackAdEvent(adType = type, sspType = sspType, event = AD_IMPRESSION, network = data.adNetwork, precision = data.precision)
                }
                fullScreenAdDebugListener.onOpened(type, ad.adUnitId, ad.networkName)
            }

            // The next ad is requested right after onClosed, so by the time the caller reacts, a
            // load may already be running for this type.
            override fun onAdHidden(ad: MaxAd) {
                fullScreenAdDebugListener.onClosed(type, ad.adUnitId, ad.networkName)
                adListener.onClosed(type)
                // Preload the next ad once the current one is closed
                loadAd(activity, type, sspType)
            }

            override fun onAdClicked(ad: MaxAd) {
                maxInterstitialAdList.getByAdTypeOrNull(type)?.let { data ->
                    UnpaApp.trackAdEvent(adType = type, sspType = sspType, event = AD_CLICKED, network = data.adNetwork, precision = data.precision)
                }
                fullScreenAdDebugListener.onClick(type, ad.adUnitId, ad.networkName)
            }

            override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
                maxInterstitialAdList.getByAdTypeOrNull(type)?.let { data ->
                    UnpaApp.trackAdEvent(adType = type, sspType = sspType, event = AD_FAILED, network = data.adNetwork, precision = data.precision)
                }
                fullScreenAdDebugListener.onFailed(type, ad.adUnitId, ad.networkName, error.code)
                // No reload is started after a failed display. The MAX ad's own state decides what
                // isAdReady reports next.
                adListener.onDisplayFailed(type)
            }
        }
        interstitialAd.setListener(adFullScreenListener)
        return interstitialAd
    }

    /**
     * Builds the two AdMob callbacks for an interstitial and returns them as (content callback,
     * load callback); nothing is loaded here, because loading starts in loadAd. Both callbacks
     * share fullScreenAdData, and the load callback also owns isFinished and retryCount. The timer
     * is read only once, so the pair's timer must exist before this runs.
     */
    fun initAdmobInterstitialAd(context: Context, type: AdType,sspType: SSPType, adListener: FullScreenAdInterstitialListener) : Pair<FullScreenContentCallback, InterstitialAdLoadCallback> {
        // Set by the load callback when an ad arrives. Until then the content callback tracks
        // nothing and, through orEmpty, logs an empty unit id and network.
        var fullScreenAdData: FullScreenAdDataManager.InterstitialAdData.AdMobInterstitialAdData? = null
        // The same request object is reused for every retry of the load callback.
        val adRequest = AdRequest.Builder().build()
        var isFinished = false
        var retryCount = 0
        val timer = adLoadTimerList.getTimerByAdType(Pair(type, sspType))
        // Load timed out: later load results are only used to reset the state
        timer?.onFinished = {
            isFinished = true
            adMobInterstitialAdList.getByAdTypeOrNull(type)?.let { data ->
                UnpaApp.trackAdEvent(adType = type, sspType = sspType, event = AD_TIMEOUT, network = data.adNetwork, precision = data.precision)
            }
            fullScreenAdDebugListener.onLogged("AdMob: onTimeout($type)")
            adListener.onTimeout(type)
        }
        // These callbacks fire only for an ad whose fullScreenContentCallback is this object. The
        // load callback attaches the entry's handler instead, so they run here only when that
        // entry holds this object.
        val fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdImpression() {
                fullScreenAdData?.let { data ->
                    UnpaApp.trackAdEvent(adType = type, sspType = sspType, event = AD_IMPRESSION, network = data.adNetwork, precision = data.precision)
                }
            }

            override fun onAdClicked() {
                fullScreenAdData?.let { data ->
                    UnpaApp.trackAdEvent(adType = type, sspType = sspType, event = AD_CLICKED, network = data.adNetwork, precision = data.precision)
                }
                fullScreenAdDebugListener.onClick(type, fullScreenAdData?.unitId.orEmpty(), fullScreenAdData?.adNetwork.orEmpty())
            }

            override fun onAdShowedFullScreenContent() {
                fullScreenAdDebugListener.onOpened(type, fullScreenAdData?.unitId.orEmpty(), fullScreenAdData?.adNetwork.orEmpty())
            }

            override fun onAdDismissedFullScreenContent() {
                // A shown AdMob ad can't be shown again
                fullScreenAdData?.adMobInterstitialAd = null
                // Dismissing starts no new load, unlike the MAX listeners. isAdReady stays false
                // until loadAd succeeds again.
                fullScreenAdDebugListener.onClosed(type, fullScreenAdData?.unitId.orEmpty(), fullScreenAdData?.adNetwork.orEmpty())
                adListener.onClosed(type)
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                // The ad that failed to show is dropped as well, so isAdReady turns false and
                // showAd skips showing until a new ad loads.
                fullScreenAdData?.adMobInterstitialAd = null
                fullScreenAdData?.let { data ->
                    UnpaApp.trackAdEvent(adType = type, sspType = sspType, event = AD_FAILED, network = data.adNetwork, precision = data.precision)
                }
                fullScreenAdDebugListener.onFailed(type, fullScreenAdData?.unitId.orEmpty(), fullScreenAdData?.adNetwork.orEmpty(), adError.code)
                adListener.onDisplayFailed(type)
            }
        }
        val adLoadCallback = object : InterstitialAdLoadCallback() {
            override fun onAdLoaded(ad: InterstitialAd) {
                timer?.stopTimer()
                retryCount = 0
                val timedOut = isFinished
                isFinished = false
                // The loaded ad is stored in the entry registered for the type at this moment, and
                // that entry's content callback, the first element of its handler pair, is
                // attached to the ad. If no entry exists, the ad is not kept and fullScreenAdData
                // becomes null.
                fullScreenAdData = adMobInterstitialAdList.getByAdTypeOrNull(type)?.also {
                    it.adMobInterstitialAd = ad
                    ad.fullScreenContentCallback = it.interstitialEventHandler.first
                }
                fullScreenAdDebugListener.onLogged("AdMob: onAdLoaded(${fullScreenAdData?.adNetwork})")
                if (!timedOut) adListener.onAvailable(type)
            }

            override fun onAdFailedToLoad(error: LoadAdError) {
                if (isFinished) {
                    isFinished = false
                    retryCount = 0
                    return
                }
                if (retryCount < MAX_RETRY_ATTEMPTS) {
                    // The retry passes this same callback, so its result comes back here and
                    // retryCount keeps counting. It uses the same string-resource unit id as
                    // loadAd.
                    retryCount++
                    InterstitialAd.load(context,context.getString(R.string.admob_unit_id_att_interstitial),adRequest,this)
                    return
                }
                timer?.stopTimer()
                retryCount = 0
                fullScreenAdDebugListener.onFailed(type, context.getString(R.string.admob_unit_id_att_interstitial), error.message, error.code)
                // The final failure is reported as onTimeout, as in the MAX listeners, without the
                // AD_TIMEOUT event, and the stored ad is left unchanged.
                adListener.onTimeout(type)
            }
        }
        return Pair(fullScreenContentCallback, adLoadCallback)
    }

    /**
     * Builds a rewarded ad's callbacks the same way initAdmobInterstitialAd does, and returns them
     * as (content callback, load callback, reward listener). showAd passes the reward listener to
     * RewardedAd.show, and loadAd passes the load callback to RewardedAd.load.
     */
    fun initAdmobRewardedAd(context: Context, type: AdType, sspType: SSPType, adListener: FullScreenRewardedAdListener): Triple<FullScreenContentCallback, RewardedAdLoadCallback, OnUserEarnedRewardListener> {
        var fullScreenAdData: FullScreenAdDataManager.RewardedAdData.AdMobRewardedAdData? = null
        val adRequest = AdRequest.Builder().build()
        var isFinished = false
        var retryCount = 0
        val timer = adLoadTimerList.getTimerByAdType(Pair(type, sspType))
        // Load timed out: later load results are only used to reset the state
        timer?.onFinished = {
            isFinished = true
            adMobRewardedAdList.getByAdTypeOrNull(type)?.let { data ->
                UnpaApp.trackAdEvent(adType = type, sspType = sspType, event = AD_TIMEOUT, network = data.adNetwork, precision = data.precision)
            }
            fullScreenAdDebugListener.onLogged("AdMob: onTimeout($type)")
            adListener.onTimeout(type)
        }
        val fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdImpression() {
                fullScreenAdData?.let { data ->
                    UnpaApp.trackAdEvent(adType = type, sspType = sspType, event = AD_IMPRESSION, network = data.adNetwork, precision = data.precision)
                }
            }

            override fun onAdClicked() {
                fullScreenAdData?.let { data ->
                    UnpaApp.trackAdEvent(adType = type, sspType = sspType, event = AD_CLICKED, network = data.adNetwork, precision = data.precision)
                }
                fullScreenAdDebugListener.onClick(type, fullScreenAdData?.unitId.orEmpty(), fullScreenAdData?.adNetwork.orEmpty())
            }

            override fun onAdShowedFullScreenContent() {
                fullScreenAdDebugListener.onOpened(type, fullScreenAdData?.unitId.orEmpty(), fullScreenAdData?.adNetwork.orEmpty())
            }

            override fun onAdDismissedFullScreenContent() {
                // A shown AdMob ad can't be shown again
                fullScreenAdData?.adMobRewardedAd = null
                // As for interstitials, dismissing starts no reload, so a new loadAd is needed
                // before isAdReady can return true again.
                fullScreenAdDebugListener.onClosed(type, fullScreenAdData?.unitId.orEmpty(), fullScreenAdData?.adNetwork.orEmpty())
                adListener.onClosed(type)
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                fullScreenAdData?.adMobRewardedAd = null
                fullScreenAdData?.let { data ->
                    UnpaApp.trackAdEvent(adType = type, sspType = sspType, event = AD_FAILED, network = data.adNetwork, precision = data.precision)
                }
                fullScreenAdDebugListener.onFailed(type, fullScreenAdData?.unitId.orEmpty(), fullScreenAdData?.adNetwork.orEmpty(), adError.code)
                adListener.onDisplayFailed(type)
            }
        }
        val adLoadCallback = object : RewardedAdLoadCallback() {
            override fun onAdLoaded(ad: RewardedAd) {
                timer?.stopTimer()
                retryCount = 0
                val timedOut = isFinished
                isFinished = false
                // Stores the ad in the currently registered rewarded entry and attaches that
                // entry's content callback, with the same absorbed-after-timeout rule for
                // onAvailable.
                fullScreenAdData = adMobRewardedAdList.getByAdTypeOrNull(type)?.also {
                    it.adMobRewardedAd = ad
                    ad.fullScreenContentCallback = it.rewardedEventHandler.first
                }
                fullScreenAdDebugListener.onLogged("AdMob: onAdLoaded(${fullScreenAdData?.adNetwork})")
                if (!timedOut) adListener.onAvailable(type)
            }

            override fun onAdFailedToLoad(error: LoadAdError) {
                if (isFinished) {
                    isFinished = false
                    retryCount = 0
                    return
                }
                // Reloads with this callback and the shared request, at most five times per cycle,
                // then stops the timer and reports onTimeout.
                if (retryCount < MAX_RETRY_ATTEMPTS) {
                    retryCount++
                    RewardedAd.load(context,context.getString(R.string.admob_unit_id_att_reward),adRequest,this)
                    return
                }
                timer?.stopTimer()
                retryCount = 0
                fullScreenAdDebugListener.onFailed(type, context.getString(R.string.admob_unit_id_att_reward), error.message, error.code)
                adListener.onTimeout(type)
            }
        }
        // Reports the reward to the caller before logging. The RewardItem passed in is ignored, so
        // its amount and type are never read.
        val userEarnedRewardListener = OnUserEarnedRewardListener {
            adListener.onUserRewarded(type)
            fullScreenAdDebugListener.onLogged("AdMob: onUserRewarded(${fullScreenAdData?.adNetwork})")
        }
        return Triple(fullScreenContentCallback,adLoadCallback,userEarnedRewardListener)
    }
}
