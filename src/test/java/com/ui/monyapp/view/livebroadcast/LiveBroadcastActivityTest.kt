/*
 * Checks how the live broadcast screen leaves a running broadcast, and how its WebView handles
 * camera requests and mail links. Each test starts the server on a fresh temporary folder; a file
 * under broadcasts/ answers a GET and one under POST/broadcasts/ answers a POST, as the request
 * list in the first test shows. Tests build the screen from getLiveBroadcastIntent, press back or
 * quit, run the looper until a dialog or finishing appears, and read the dialog found under the
 * "commonDialog" tag. WebView callbacks are called directly on the shadow's clients. The server is
 * stopped after each test.
 */
package com.ui.monyapp.view.livebroadcast

import android.app.Activity
import android.net.Uri
import android.view.View
import android.webkit.PermissionRequest
import android.webkit.WebView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.ui.monyapp.R
import com.ui.monyapp.data.repository.allowance.AllowanceLiveBroadcastRepositoryImpl
import com.ui.monyapp.testing.ScreenTest.runUntil
import com.ui.monyapp.testing.ServerFiles
import kotlinx.coroutines.runBlocking
import kr.co.diordna.simplesharedpreferences.SSP
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import unpa.server.StandInServer

/** Leaving a running broadcast: the exit, the random point it earned, the too-early question and the error dialog; the page's camera request and mail links. */
@RunWith(RobolectricTestRunner::class)
class LiveBroadcastActivityTest {
    /**
     * Each test gets an empty folder, so answers written by one test never reach another.
     */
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
        // The broadcast's own answer, read first when the screen starts.
        ServerFiles.write(folder.root, "broadcasts/b4.json", """{"id":"b4","status":2}""")
        ServerFiles.write(folder.root, "POST/broadcasts/b4/exit.json", "true")
        ServerFiles.write(folder.root, "POST/broadcasts/b4/reward.json", """{"point":50}""")
        // Arguments are the broadcast id, the page url, a token and a time, in that order.
        val intent = LiveBroadcastActivity.getLiveBroadcastIntent(
            RuntimeEnvironment.getApplication(), "b4", "https://live.example/b4", "tk", "2024-01-01T00:00:00"
        )
        val activity = Robolectric.buildActivity(LiveBroadcastActivity::class.java, intent).setup().get()
        // The page loaded first is the url passed in the intent.
        assertEquals("https://live.example/b4", shadowOf(activity.requireViewById<WebView>(R.id.wvContent)).lastLoadedUrl)

        // Back goes through the dispatcher, so the screen's registered back callback runs as a
        // real back press would.
        activity.onBackPressedDispatcher.onBackPressed()
        // The screen finishes only after its exit and reward requests have returned.
        runUntil { activity.isFinishing }

        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val result = shadowOf(activity).resultIntent
        assertEquals("POINT", result.getStringExtra(LiveBroadcastActivity.EXTRA_LIVE_BROADCAST_REWARD_TYPE))
        // The 50 points from the reward answer come back in the result intent.
        assertEquals(50, result.getIntExtra(LiveBroadcastActivity.EXTRA_LIVE_BROADCAST_REWARD_POINT, 0))
        assertEquals("b4", result.getStringExtra(LiveBroadcastActivity.EXTRA_LIVE_BROADCAST_ID))
        // requests lists what the server received in order: the broadcast, then exit, then reward.
        assertEquals(listOf("GET /broadcasts/b4", "POST /broadcasts/b4/exit", "POST /broadcasts/b4/reward"), server.requests())
    }

    /**
     * Starts broadcast b5 with the same arguments as the first test; the tests that use it write
     * its answers first when they need them.
     */
    private fun startB5(): LiveBroadcastActivity {
        val intent = LiveBroadcastActivity.getLiveBroadcastIntent(
            RuntimeEnvironment.getApplication(), "b5", "https://live.example/b5", "tk", "2024-01-01T00:00:00"
        )
        return Robolectric.buildActivity(LiveBroadcastActivity::class.java, intent).setup().get()
    }

    /**
     * Null until the dialog exists and its view is inflated, so runUntil can poll it.
     */
    private fun dialogText(activity: LiveBroadcastActivity, id: Int): TextView? =
        (activity.supportFragmentManager.findFragmentByTag("commonDialog") as? DialogFragment)?.view?.findViewById(id)

    @Test
    fun leavingBeforeTheRewardTimeAsksFirstAndCloseLeaves() {
        ServerFiles.write(folder.root, "broadcasts/b5.json", """{"id":"b5","status":2}""")
        ServerFiles.write(folder.root, "POST/broadcasts/b5/exit.json", "true")
        // The reward is refused with a 400 and this error body, which leads the screen to ask
        // before leaving.
        ServerFiles.write(folder.root, "POST/broadcasts/b5/reward.json", """{"statusCode":400,"message":"m","error":"NotEnoughWatch"}""")
        ServerFiles.write(folder.root, "POST/broadcasts/b5/reward.status", "400")
        val activity = startB5()

        activity.onBackPressedDispatcher.onBackPressed()
        runUntil { dialogText(activity, R.id.tvTitle) != null }

        assertEquals(activity.getString(R.string.livebroadcast_sure_stop_watch_dialog_title), dialogText(activity, R.id.tvTitle)!!.text.toString())
        // The default 10 s reward time and 10,000 maximum cash fill the description.
        assertEquals("10초 시청하면 최대 10,000캐시를 받을 수 있어요. 지금 나가면 포인트가 적립되지 않습니다.", dialogText(activity, R.id.tvDesc)!!.text.toString())
        // The negative button leaves without waiting for anything else.
        dialogText(activity, R.id.tvNegativeBtn)!!.performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun theLeaveQuestionClosesWhenTheScreenTurns() {
        ServerFiles.write(folder.root, "broadcasts/b5.json", """{"id":"b5","status":2}""")
        val intent = LiveBroadcastActivity.getLiveBroadcastIntent(
            RuntimeEnvironment.getApplication(), "b5", "https://live.example/b5", "tk", "2024-01-01T00:00:00"
        )
        // The controller is kept so the same screen can be recreated below.
        val controller = Robolectric.buildActivity(LiveBroadcastActivity::class.java, intent).setup()
        controller.get().onBackPressedDispatcher.onBackPressed()
        runUntil { dialogText(controller.get(), R.id.tvTitle) != null }

        // The question cannot keep its texts and buttons through the turn, so it is closed, not left
        // on screen without a way out.
        val turned = controller.recreate().get()
        // Passes only once no fragment under the dialog's tag survives the recreation.
        runUntil { turned.supportFragmentManager.findFragmentByTag("commonDialog") == null }
    }

    @Test
    fun theTooltipShowsTheMinutesAndSecondsLeftWhenThePageHasLoaded() {
        // Stores the reward time and the view times for b5 before the screen starts, so it reads
        // them when it opens.
        SSP.edit().put("PREF_BROADCAST_REWARD_TIME", 90L).apply()
        runBlocking { AllowanceLiveBroadcastRepositoryImpl().updateViewTimes("b5", 15000L, 0L) }
        val activity = startB5()
        val web = activity.requireViewById<WebView>(R.id.wvContent)

        // The callback is called directly, since the test WebView loads no real page.
        shadowOf(web).webViewClient.onPageFinished(web, "https://live.example/b5")

        val tooltip = activity.requireViewById<TextView>(R.id.tvToolTip)
        runUntil { tooltip.text.isNotEmpty() }
        // The expected text is 1 minute 15 seconds left, which is 75 seconds formatted as minutes
        // and seconds.
        assertEquals("1분 15초 더 시청하면 포인트 적립!", tooltip.text.toString())
    }

    @Test
    fun onlyTheBroadcastPageGetsTheCameraItAsksFor() {
        // No answer is written for b5 here; the test needs only the WebView's chrome client.
        val web = startB5().requireViewById<WebView>(R.id.wvContent)
        val granted = mutableListOf<String>()
        // Builds a video capture request from the given origin; grant records the origin and deny
        // does nothing.
        fun ask(origin: String) = shadowOf(web).webChromeClient.onPermissionRequest(object : PermissionRequest() {
            override fun getOrigin(): Uri = Uri.parse(origin)
            override fun getResources() = arrayOf(RESOURCE_VIDEO_CAPTURE)
            override fun grant(resources: Array<String>) { granted += origin }
            override fun deny() {}
        })

        ask("https://live.example/")
        ask("https://other.example/")

        // Only the origin of the broadcast page's own host is granted; the other origin is not.
        assertEquals(listOf("https://live.example/"), granted)
    }

    @Test
    fun aMailLinkWithNoMailAppSaysAnAppIsNeeded() {
        val activity = startB5()
        val web = activity.requireViewById<WebView>(R.id.wvContent)
        // With checkActivities on, no app resolves the mail intent.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)

        // true means the app handles the mailto link itself instead of letting the WebView load
        // it.
        assertTrue(shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, "mailto:help@live.example"))

        assertEquals(activity.getString(R.string.common_app_require_install), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aServerErrorOffersToReloadTheBroadcast() {
        ServerFiles.write(folder.root, "broadcasts/b5.json", """{"error":"down"}""")
        // The broadcast's answer fails with status 500, so the screen cannot learn the broadcast's
        // state.
        ServerFiles.write(folder.root, "broadcasts/b5.status", "500")
        val activity = startB5()

        // The quit button runs into the failed state and shows the error dialog instead of
        // leaving.
        activity.requireViewById<View>(R.id.ivQuit).performClick()
        runUntil { dialogText(activity, R.id.tvDesc) != null }

        assertEquals(activity.getString(R.string.livebroadcast_ssl_error_message), dialogText(activity, R.id.tvDesc)!!.text.toString())
        dialogText(activity, R.id.tvPositiveBtn)!!.performClick()
        // The positive button keeps the screen open and loads the broadcast url again.
        assertFalse(activity.isFinishing)
        assertEquals("https://live.example/b5", shadowOf(activity.requireViewById<WebView>(R.id.wvContent)).lastLoadedUrl)
    }
}
