/*
 * Sets up the app process at startup: it initializes preferences, the login and social SDKs,
 * Firebase, the notification channel, ads, Crashlytics and Braze, in that order. The companion
 * object holds the single application instance, which is assigned first in onCreate, and offers
 * helpers that depend on it. Analytics flows from trackAdEvent, which builds a parameter map, into
 * firebase, which turns that map into a Bundle and logs it.
 */
package com.ui.monyapp

import android.Manifest
import android.annotation.TargetApi
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.util.Log

import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

import com.braze.BrazeActivityLifecycleCallbackListener
import com.braze.ui.inappmessage.BrazeInAppMessageManager
import com.facebook.FacebookSdk
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.messaging.FirebaseMessaging
import com.kakao.sdk.common.KakaoSdk
import com.navercorp.nid.NaverIdLoginSDK
import com.ui.monyapp.ads.AdType
import com.ui.monyapp.ads.SSPType
import com.ui.monyapp.ads.sdk.AdInitializeManager

import kr.co.diordna.simplesharedpreferences.SSP

class UnpaApp : MonyApplication() {

    companion object {

        const val FCM_TOKEN = "FCM_TOKEN"

        const val TAG = "UNPA-LOG"
        const val CAMERA_PERMISSION = Manifest.permission.CAMERA

        /**
         * String values longer than this are cut down. For example, a 150-character value keeps
         * only characters 0 through 98.
         */
        private const val FIREBASE_BUNDLE_VALUE_MAX_LENGTH = 99

        /**
         * This is assigned in onCreate. Calling getInstance, color, firebase or trackAdEvent
         * before that throws UninitializedPropertyAccessException.
         */
        private lateinit var instance: UnpaApp

        fun getInstance(): UnpaApp {
            return instance
        }

        fun color(@ColorRes resId: Int): Int {
            return ContextCompat.getColor(getInstance(), resId)
        }

        /**
         * Only String and Int values are copied into the Bundle, so Long, Boolean and null values
         * are dropped without notice. Any exception is logged and swallowed, so a failed analytics
         * call never reaches the caller.
         */
        fun firebase(tag: String, bundleMap: Map<String, Any?>) {
            try {
                val bundle = Bundle()
                bundleMap.forEach { (k, v) ->
                    if (v is String) {
                        if (v.length > FIREBASE_BUNDLE_VALUE_MAX_LENGTH) {
                            bundle.putString(
                                k,
                                v.substring(startIndex = 0, endIndex = FIREBASE_BUNDLE_VALUE_MAX_LENGTH)
                            )
                        } else {
                            bundle.putString(k, v)
                        }
                    } else if (v is Int) {
                        bundle.putInt(k, v)
                    }
                }
                FirebaseAnalytics.getInstance(getInstance()).logEvent(tag, bundle)
            } catch (e: Exception) {
                Log.e("firebase", e.toString())
            }
        }

        /**
         * An event is logged only for attendance interstitial or reward ads served through MAX_RV
         * or ADMOB_RV. Every other combination returns early, before logging anything.
         */
        fun trackAdEvent(
            adType: AdType,
            sspType: SSPType,
            event: String,
            errorCode: Int? = null,
            network: String? = null,
            precision: String? = null
        ) {

            val type: String? = when (adType) {
                AdType.AD_TYPE_ATTENDANCE_INTERSTITIAL -> "INTERSTITIAL"
                AdType.AD_TYPE_ATTENDANCE_REWARD -> "REWARDED"
                else -> null
            }
            if (type == null) return

            // This matches on the (adType, sspType) pair, so both values must match one row for a
            // unit id to be chosen.
            val unitId: String? = when (adType to sspType) {
                AdType.AD_TYPE_ATTENDANCE_INTERSTITIAL to SSPType.MAX_RV -> "YOUR_MAX_INTERSTITIAL_UNIT_ID"
                AdType.AD_TYPE_ATTENDANCE_REWARD to SSPType.MAX_RV -> "YOUR_MAX_REWARDED_UNIT_ID"
                AdType.AD_TYPE_ATTENDANCE_INTERSTITIAL to SSPType.ADMOB_RV -> getInstance().getString(R.string.admob_unit_id_att_interstitial)
                AdType.AD_TYPE_ATTENDANCE_REWARD to SSPType.ADMOB_RV -> getInstance().getString(R.string.admob_unit_id_att_reward)
                else -> null
            }
            if (unitId == null) return

            // Example: a reward ad on ADMOB_RV with network "X" and errorCode 3 yields
            // adnetwork=ADMOB, adMobNetwork=ADMOB_X, position=HOME_ATTENDANCE, type=REWARDED,
            // unitId from resources and errorCode=3. Null network, errorCode and precision are
            // left out of the map.
            val parameters: Map<String, Any> = mutableMapOf<String, Any>().apply {
                when (sspType) {
                    SSPType.MAX_RV -> {
                        put("adnetwork", "MAX")
                        network?.run { put("maxNetwork", "MAX_$this") }
                    }
                    SSPType.ADMOB_RV -> {
                        put("adnetwork", "ADMOB")
                        network?.run { put("adMobNetwork", "ADMOB_$this") }
                    }
                    else -> {}
                }
                put("position", "HOME_ATTENDANCE")
                put("type", type)
                put("unitId", unitId)
                // errorCode stays an Int, so firebase stores it with putInt rather than as text.
                errorCode?.run { put("errorCode", this) }
                precision?.run { put("precision", this) }
            }
            Log.i("FirebaseTracking", "event: $event, parameters: $parameters")
            firebase(event, parameters)
        }

    }

    override fun onCreate() {
        super.onCreate()
        // The instance is assigned right after super so that the initialization steps below, and
        // any companion helper, can reach it.
        instance = this

        // SSP must be ready before getFCMToken, because its completion listener writes the token
        // into SSP.
        SSP.init(this)

        FacebookSdk.sdkInitialize(this)

        // 네아로 초기화
        val oauthClientId = getString(R.string.naver_oauth_client_id)
        val oauthClientSecret = getString(R.string.naver_oauth_client_secret)
        val clientName = getString(R.string.app_name)

        NaverIdLoginSDK.initialize(this, oauthClientId, oauthClientSecret, clientName)

        //카카오 SDK 초기화
        val kakaoAppKey = getString(R.string.kakao_app_key)
        KakaoSdk.init(this, kakaoAppKey)

        //파이어베이스 초기화
        FirebaseApp.initializeApp(this)

        // Firebase has been initialized just above, so the token request can be made here.
        getFCMToken()

        // The channel id created here, "notification_channel", is the one
        // UnpaFirebaseMessagingService posts to.
        setNotificationChannel()

        AdInitializeManager.initApplication(this@UnpaApp)

        FirebaseCrashlytics.getInstance().isCrashlyticsCollectionEnabled = true

        initBrazeSDK()
    }

    // Braze SDK Initialization
    private fun initBrazeSDK() {
        registerActivityLifecycleCallbacks(BrazeActivityLifecycleCallbackListener())
        // Lets Braze receive a callback for every activity's lifecycle events and show in-app
        // messages.
        BrazeInAppMessageManager.getInstance().ensureSubscribedToInAppMessageEvents(this)
    }

    /**
     * 파이어베이스 Firebase Cloud Messaging(FCM) 토큰을 가져오는 함수
     */
    private fun getFCMToken(): String? {
        var fcmToken: String? = null

        // The token is fetched asynchronously. On success the listener stores it in SSP under
        // FCM_TOKEN, the same key onNewToken writes, and on failure it only logs.
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            // 새 FCM 등록 토큰 가져오기
            if (task.isSuccessful) {
                val token = task.result
                fcmToken = token
                SSP.edit().put(FCM_TOKEN, token).apply()
                Log.i(TAG, "[GET FCM Token] success, token: $token")
            } else {
                Log.e(TAG, "[Get FCM Token] failed, exception: ${task.exception}")
            }
        }
        return fcmToken
    }

    private fun setNotificationChannel() {
        // Notification channels exist only on API 26 and above. On older versions nothing is
        // created.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channels: ArrayList<NotificationChannel> = arrayListOf()
            channels.add(
                createNotificationChannel(
                    channelID = "notification_channel",
                    channelName = getString(R.string.app_name),
                    channelDescription = getString(R.string.notification_channel_description)
                )
            )
            (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).createNotificationChannels(channels)
        }
    }

    /**
     * This is called only from inside the SDK check in setNotificationChannel, which keeps the API
     * 26 constructor off older devices.
     */
    @TargetApi(Build.VERSION_CODES.O)
    private fun createNotificationChannel(
        channelID: String,
        channelName: String,
        channelDescription: String
    ) = NotificationChannel(
        channelID,
        channelName,
        NotificationManager.IMPORTANCE_HIGH
    ).apply {
        // The channel uses high importance, so notifications posted to it are shown at high
        // priority.
        description = channelDescription
    }
}
