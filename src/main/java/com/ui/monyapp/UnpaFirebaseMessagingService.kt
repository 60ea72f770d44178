package com.ui.monyapp

import android.util.Log

import com.braze.push.BrazeFirebaseMessagingService
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.ui.monyapp.util.UrlUtils
import com.ui.monyapp.view.splash.SplashActivity

import kr.co.diordna.simplesharedpreferences.SSP

class UnpaFirebaseMessagingService : FirebaseMessagingService() {

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        // Same key as UnpaApp.getFCMToken, so whichever write happens last is kept.
        SSP.edit().put(UnpaApp.FCM_TOKEN, token).apply()
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        if (BrazeFirebaseMessagingService.handleBrazeRemoteMessage(this, remoteMessage)) {
            // This notification was sent by Braze
            // so we don't need to handle it here.
            // The SDK has already displayed it,
            // and you should avoid creating
            // your own display for it
            // to prevent a duplicate notification.
            return
        }

        // 전달 받은 FCM 메시지 처리
        val title: String = remoteMessage.data["title"] ?: ""
        val message: String = remoteMessage.data["msg"] ?: ""
        val imageUrl: String? = remoteMessage.data["imageUrl"]
        // A missing or empty click_action falls back to UrlUtils.HOST_URL, so clickAction is never
        // null here.
        val clickAction: String = remoteMessage.data["click_action"].takeUnless { it.isNullOrEmpty() } ?: UrlUtils.HOST_URL

        // Messages without a title show no notification.
        if (title.isNotEmpty()) {
            Log.i(UnpaApp.TAG, "[Notification MessageReceived] title: $title, message: $message, clickAction: $clickAction")
            sendNotificationWithUrl(title, message, imageUrl, clickAction)
        }
    }

    private fun sendNotificationWithUrl(title: String, message: String, imageUrl: String?, clickAction: String) {
        val intent = SplashActivity.getIntentWithUrl(this, clickAction)
        NotificationHelper(this).send(
            channel = "notification_channel",
            notificationId = getRandomId(),
            title = title,
            message = message,
            imageUrl = imageUrl,
            intent = intent
        )
    }

    private fun getRandomId(): Int {
        // Gives 0 to 9999, so notifications usually stack rather than replace each other; an equal
        // id replaces the earlier one.
        return (Math.random() * 10000).toInt()
    }

}
