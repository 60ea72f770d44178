/*
 * Runs ChargeActivity against a server that answers from files in a temporary folder. The first
 * test checks three things in order. The screen shows the point from the intent at once. After
 * resume it shows the point fetched with a bearer token, formatted with grouping commas. Tapping
 * it finishes with the history URL as the result. The second test passes an empty token and a
 * non-numeric point.
 */
package com.ui.monyapp.view.charge

import android.app.Activity
import android.widget.TextView
import com.ui.monyapp.R
import com.ui.monyapp.testing.ScreenTest.runUntil
import com.ui.monyapp.testing.ServerFiles
import com.ui.monyapp.util.UrlUtils
import kr.evtano.xarvis.v2.XarvisFragment
import org.junit.After
import org.junit.Assert.assertEquals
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
import unpa.server.StandInServer

/** The charge screen shows the point it was given, then the user's point from UserAPI, beside the offerwall. */
@RunWith(RobolectricTestRunner::class)
class ChargeActivityTest {
    @get:Rule
    val folder = TemporaryFolder()
    private lateinit var server: StandInServer

    @Before
    fun setUp() {
        // A fresh server per test, rooted in that test's temporary folder, so written files and
        // the request log never carry over.
        server = ServerFiles.start(folder.root)
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun showsTheGivenThenTheServedPointAndHandsTheHistoryUrlBackOnTap() {
        ServerFiles.write(folder.root, "store/users/point.json", """{"point":12345}""")
        val intent = ChargeActivity.getIntent(RuntimeEnvironment.getApplication(), "user-1", "tok", "100")
        // Only create and start run here, so the intent's point is on screen before resume begins
        // the fetch.
        val controller = Robolectric.buildActivity(ChargeActivity::class.java, intent).create().start()
        val activity = controller.get()
        val cash = activity.requireViewById<TextView>(R.id.tvCash)
        assertEquals("100", cash.text.toString())

        controller.resume()
        // The 12345 from point.json is displayed as 12,345.
        runUntil { cash.text.toString() == "12,345" }
        // The token from the intent reaches the server as a bearer Authorization header.
        assertEquals("Bearer tok", server.lastHeaders()["Authorization"]?.firstOrNull())
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.flXarvis) is XarvisFragment)

        // Tapping the cash finishes the screen with RESULT_OK and the cash history URL under
        // XARVIS_CALLBACK_URL.
        cash.performClick()
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(UrlUtils.CASH_HISTORY_URL, shadowOf(activity).resultIntent.getStringExtra("XARVIS_CALLBACK_URL"))
    }

    @Test
    fun aNonNumberPointStartsAtZeroAndNoTokenAsksNothing() {
        // The point "1,000" contains a comma and is not read as a number, so the screen falls back
        // to 0.
        val intent = ChargeActivity.getIntent(RuntimeEnvironment.getApplication(), "user-1", "", "1,000")
        val activity = Robolectric.buildActivity(ChargeActivity::class.java, intent).setup().get()
        runUntil { true }

        assertEquals("0", activity.requireViewById<TextView>(R.id.tvCash).text.toString())
        // No point.json is written here, and with the empty token no request reaches the server at
        // all.
        assertTrue(server.requests().isEmpty())
    }
}
