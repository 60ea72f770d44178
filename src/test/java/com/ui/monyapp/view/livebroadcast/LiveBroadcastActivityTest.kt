package com.ui.monyapp.view.livebroadcast

import android.app.Activity
import android.webkit.WebView
import com.ui.monyapp.R
import com.ui.monyapp.runLooperUntil
import com.ui.monyapp.testing.ServerFiles
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unpa.server.StandInServer

/** Leaving a running broadcast sends the exit and returns the random point it earned. */
@RunWith(RobolectricTestRunner::class)
class LiveBroadcastActivityTest {
    @get:Rule
    val folder = TemporaryFolder()
    private lateinit var server: StandInServer

    @Before
    fun setUp() {
        server = ServerFiles.start(folder.root)
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun backOnARunningBroadcastExitsAndReturnsThePoint() {
        ServerFiles.write(folder.root, "broadcasts/b4.json", """{"id":"b4","status":2}""")
        ServerFiles.write(folder.root, "POST/broadcasts/b4/exit.json", "true")
        ServerFiles.write(folder.root, "POST/broadcasts/b4/reward.json", """{"point":50}""")
        val intent = LiveBroadcastActivity.getLiveBroadcastIntent(
            RuntimeEnvironment.getApplication(), "b4", "https://live.example/b4", "tk", "2024-01-01T00:00:00"
        )
        val activity = Robolectric.buildActivity(LiveBroadcastActivity::class.java, intent).setup().get()
        assertEquals("https://live.example/b4", shadowOf(activity.requireViewById<WebView>(R.id.wvContent)).lastLoadedUrl)

        activity.onBackPressedDispatcher.onBackPressed()
        runLooperUntil { activity.isFinishing }

        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val result = shadowOf(activity).resultIntent
        assertEquals("POINT", result.getStringExtra(LiveBroadcastActivity.EXTRA_LIVE_BROADCAST_REWARD_TYPE))
        assertEquals(50, result.getIntExtra(LiveBroadcastActivity.EXTRA_LIVE_BROADCAST_REWARD_POINT, 0))
        assertEquals("b4", result.getStringExtra(LiveBroadcastActivity.EXTRA_LIVE_BROADCAST_ID))
        assertEquals(listOf("GET /broadcasts/b4", "POST /broadcasts/b4/exit", "POST /broadcasts/b4/reward"), server.requests())
    }
}
