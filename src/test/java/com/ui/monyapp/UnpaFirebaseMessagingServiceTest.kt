/*
 * Robolectric tests of UnpaFirebaseMessagingService. One test feeds it data messages and checks
 * the single notification and the intent behind it. The other hands it a token and reads that
 * token back through SSP.
 */
package com.ui.monyapp

import android.app.NotificationManager
import com.google.firebase.messaging.RemoteMessage
import com.ui.monyapp.util.UrlUtils
import com.ui.monyapp.view.splash.SplashActivity
import kr.co.diordna.simplesharedpreferences.SSP
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A data message becomes a notification on "notification_channel"; a new token is stored. */
@RunWith(RobolectricTestRunner::class)
class UnpaFirebaseMessagingServiceTest {
    /**
     * Looked up from the application on each access, so both tests see the same notification
     * manager.
     */
    private val manager: NotificationManager
        get() = RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)!!

    @Test
    fun titledMessageIsShownAndOpensTheSplashWithItsUrl() {
        val service = Robolectric.buildService(UnpaFirebaseMessagingService::class.java).create().get()

        service.onMessageReceived(RemoteMessage.Builder("app").addData("title", "T").addData("msg", "M").build())
        service.onMessageReceived(RemoteMessage.Builder("app").addData("msg", "untitled").build())

        // single() fails on zero or two notifications, so the untitled message must produce no
        // notification at all.
        val notification = shadowOf(manager).allNotifications.single()
        assertEquals("notification_channel", notification.channelId)
        assertEquals("T", shadowOf(notification).contentTitle.toString())
        assertEquals("M", shadowOf(notification).contentText.toString())
        // The intent held by the notification's PendingIntent, which is what a tap would open.
        val opened = shadowOf(notification.contentIntent).savedIntent
        assertEquals(SplashActivity::class.java.name, opened.component?.className)
        // No click_action: the host page.
        assertEquals(UrlUtils.HOST_URL, opened.getStringExtra("EXTRA_NOTIFICATION_URL"))
    }

    @Test
    fun newTokenIsStored() {
        val service = Robolectric.buildService(UnpaFirebaseMessagingService::class.java).create().get()
        service.onNewToken("token-1")
        // The default "" makes a missing key fail the check instead of throwing.
        assertTrue(SSP.getString(UnpaApp.FCM_TOKEN, "") == "token-1")
    }
}
