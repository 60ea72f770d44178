/*
 * Exposes native actions to JavaScript running in a WebView, since each public method carries
 * @JavascriptInterface. Each method takes the page's arguments and forwards them unchanged to the
 * matching optional lambda given to the constructor. The class holds no state beyond those
 * lambdas. Some methods move the call onto the main thread first, either with a main-looper
 * Handler post or a coroutine on Dispatchers.Main. The rest run the lambda on whatever thread
 * delivered the bridge call.
 */
package com.ui.monyapp.view.main

import android.os.Handler
import android.os.Looper
import android.util.Log
import android.webkit.JavascriptInterface
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Every lambda defaults to null, so the host supplies only the actions it handles, and a page call
 * with no lambda behind it silently does nothing and returns nothing to the script.
 */
class UnpaBridge(
    private val fbLoginCallback: (() -> Unit)? = null,
    private val naverLoginCallback: (() -> Unit)? = null,
    private val fetchFcmTokenCallback: ((loginType: String, method: String) -> Unit)? = null,
    private val fetchAOSAppVersionCallback: (() -> Unit)? = null,
    private val openTimeStamp: (() -> Unit)? = null,
    private val shareTextByMessage: ((String) -> Unit)? = null,
    private val openCashDeal: ((url: String, userToken: String) -> Unit)? = null,
    private val openStoreReview: (() -> Unit)? = null,
    private val loadAttendanceAd: ((index: Int) -> Unit)? = null,
    private val showAttendanceAd: ((index: Int, adType: String) -> Unit)? = null,
    private val getIsSignUp: ((provider: String) -> Unit)? = null,
    private val openXarvisOfferwall: ((userId: String, userToken: String, point: String) -> Unit)? = null,
    private val onSignOut: (() -> Unit)? = null,
    private val openBroadcast: ((broadcastUrl: String, broadcastId: String, userToken: String, endDate: String) -> Unit)? = null,
    private val requestBroadcastNotification: ((id: String, endDate: String) -> Unit)? = null,
    private val goToNotificationSettings: (() -> Unit)? = null,
    private val brazeEvent: ((eventType: String, referralCode: String, nickname: String) -> Unit)? = null,
) {
    companion object {
        /**
         * A fixed name under which the page can reach this object once it is registered with a
         * WebView.
         */
        const val BRIDGE_NAME = "__UNPA_APP__"
    }

    @JavascriptInterface
    fun fbLogin() {
        // The post queues the work on the UI thread and returns at once, so the script never waits
        // for the callback, and the log line is written when the queued block runs rather than at
        // call time.
        Handler(Looper.getMainLooper()).post {
            Log.i("UNPA-LOG", "[Facebook Login Bridge] called")
            fbLoginCallback?.invoke()
        }
    }

    @JavascriptInterface
    fun naverLogin() {
        // A fresh scope is created for every call and its job is not kept, so this launch cannot
        // be cancelled later; it serves only to run the block on the main thread.
        CoroutineScope(Dispatchers.Main).launch {
            Log.i("UNPA-LOG", "[Naver Login Bridge] called")
            naverLoginCallback?.invoke()
        }
    }

    @JavascriptInterface
    fun fetchToken(loginType: String, method: String) {
        Handler(Looper.getMainLooper()).post {
            Log.i("UNPA-LOG", "[Fetch FCM Token Bridge] called, loginType: $loginType and method: $method")
            fetchFcmTokenCallback?.invoke(loginType, method)
        }
    }

    @JavascriptInterface
    fun fetchAOSAppVersion() {
        Handler(Looper.getMainLooper()).post {
            Log.i("UNPA-LOG", "[Fetch AOS App Version] called")
            fetchAOSAppVersionCallback?.invoke()
        }
    }

    @JavascriptInterface
    fun openTimeStamp() {
        Handler(Looper.getMainLooper()).post {
            Log.i("UNPA-LOG", "[Open Time Stamp] called")
            openTimeStamp?.invoke()
        }
    }


    @JavascriptInterface
    fun shareTextByMessage(content: String) {
        // Runs the lambda directly on the calling thread with no switch to the UI thread, so the
        // supplied lambda must do its own thread change before touching views.
        shareTextByMessage?.invoke(content)
    }

    @JavascriptInterface
    fun openCashdeal(url: String, userToken: String) {
        // Only the url is logged; userToken is passed on to the lambda but kept out of the log.
        Log.d("UNPA-LOG", "[openCashdeal] url : $url")
        openCashDeal?.invoke(url, userToken)
    }

    @JavascriptInterface
    fun openStoreReview() {
        openStoreReview?.invoke()
    }

    @JavascriptInterface
    fun loadAttendanceAd(attendanceIndex: Int){
        CoroutineScope(Dispatchers.Main).launch {
            Log.i("UNPA-LOG", "[loadAttendanceAd] index: $attendanceIndex")
            loadAttendanceAd?.invoke(attendanceIndex)
        }
    }

    @JavascriptInterface
    fun showAttendanceAd(attendanceIndex: Int, adType: String){
        CoroutineScope(Dispatchers.Main).launch {
            Log.i("UNPA-LOG", "[showAttendanceAd] index: $attendanceIndex, adType: $adType")
            showAttendanceAd?.invoke(attendanceIndex, adType)
        }
    }

    @JavascriptInterface
    fun getIsSignUp(provider: String) {
        // Like the other direct calls here, this invokes the lambda on the caller's thread, and
        // any answer must reach the page through the lambda's own means.
        Log.d("UNPA-LOG", "[getIsSignUp] provider : $provider")
        getIsSignUp?.invoke(provider)
    }

    @JavascriptInterface
    fun openXarvisOfferwall(userId: String, userToken: String, point: String) {
        // userToken is left out of this log line, while userId and point are recorded.
        Log.d("UNPA-LOG", "[openXarvisOfferwall] userId: $userId, point: $point")
        openXarvisOfferwall?.invoke(userId, userToken, point)
    }

    @JavascriptInterface
    fun notifyLogout() {
        // The page-facing name notifyLogout maps onto the onSignOut lambda.
        onSignOut?.invoke()
    }

    @JavascriptInterface
    fun openBroadcast(broadcastUrl: String, broadcastId: String, userToken: String, endDate: String) {
        openBroadcast?.invoke(broadcastUrl, broadcastId, userToken, endDate)
    }

    @JavascriptInterface
    fun requestBroadcastNotification(id: String, endDate: String) {
        // Both arguments go through as strings, so endDate is not parsed or checked here.
        CoroutineScope(Dispatchers.Main).launch {
            requestBroadcastNotification?.invoke(id, endDate)
        }
    }


    @JavascriptInterface
    fun goToNotificationSettings() {
        CoroutineScope(Dispatchers.Main).launch {
            // Uses the same unretained main-thread launch as the other coroutine methods.
            goToNotificationSettings?.invoke()
        }
    }

    @JavascriptInterface
    fun brazeEvent(eventType: String, referralCode: String, nickname: String) {
        // Called directly on the caller's thread, passing all three strings through to the lambda.
        brazeEvent?.invoke(eventType, referralCode, nickname)
    }
}
