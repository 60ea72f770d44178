/*
 * Opens MainActivity either directly or by running SplashActivity and starting the activity it
 * launches next, and drives the WebView client by hand through its shadow. Push URLs and dynamic
 * links load only after the host page has started and finished. Links to the app's host or
 * community stay in the WebView without starting another activity. The token page stores the web
 * cookie once it exists. Joda time is fixed for the quiz test and reset after every test.
 */
package com.ui.monyapp.view.main

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
import android.webkit.CookieManager
import android.webkit.WebResourceRequest
import android.webkit.WebView
import com.ui.monyapp.R
import com.ui.monyapp.data.entity.AllowanceElapsedTimeEntity
import com.ui.monyapp.data.repository.allowance.AllowanceLiveBroadcastRepositoryImpl
import com.ui.monyapp.testing.PostUrlWebViewShadow
import com.ui.monyapp.testing.ScreenTest.runUntil
import com.ui.monyapp.testing.ServerFiles
import com.ui.monyapp.util.UrlUtils
import com.ui.monyapp.view.splash.SplashActivity
import kotlinx.coroutines.runBlocking
import kr.co.diordna.simplesharedpreferences.SSP
import org.joda.time.DateTime
import org.joda.time.DateTimeUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import unpa.server.StandInServer

/** The main page's WebView client: pages opened from a push or a dynamic link, and links to the app's own pages. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PostUrlWebViewShadow::class])
class MainActivityTest {
    @get:Rule
    val folder = TemporaryFolder()
    private lateinit var server: StandInServer
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // Written before the server starts so the review count request has an answer from the
        // first launch.
        ServerFiles.write(folder.root, "reviews/count.json", """{"reviewCount":0}""")
        server = ServerFiles.start(folder.root)
    }

    @After
    fun tearDown() {
        server.stop()
        // Restores the system clock so a fixed time never leaks into later tests.
        DateTimeUtils.setCurrentMillisSystem()
    }

    /** Starts the splash with the intent, then the main page that it goes on to. */
    private fun openThroughSplash(intent: Intent): MainActivity {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val splash = Robolectric.buildActivity(SplashActivity::class.java, intent).setup().get()
        // The splash starts the main page later, so peek waits without consuming it.
        // nextStartedActivity then takes that intent for MainActivity.
        runUntil { shadowOf(splash).peekNextStartedActivity() != null }
        return Robolectric.buildActivity(MainActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
    }

    /** The WebView's engine tells its client that the host page has started and finished loading. */
    private fun loadHostPage(main: MainActivity): WebView = main.requireViewById<WebView>(R.id.webView).also { web ->
        shadowOf(web).webViewClient.onPageStarted(web, UrlUtils.HOST_URL, null)
        // Signalling start then finish for HOST_URL is what lets the screen load a pending push or
        // link URL and hide its spinner.
        shadowOf(web).webViewClient.onPageFinished(web, UrlUtils.HOST_URL)
    }

    /**
     * A main-frame GET with a gesture and no redirect, which is how a tapped link reaches
     * shouldOverrideUrlLoading.
     */
    private fun click(url: String) = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    @Test
    fun aPushOpensItsPageAndTheSpinnerGoes() {
        val url = UrlUtils.HOST_URL + "event/7"
        val main = openThroughSplash(SplashActivity.getIntentWithUrl(app, url))
        val web = loadHostPage(main)

        assertEquals(url, shadowOf(web).lastLoadedUrl)
        assertEquals(View.GONE, main.requireViewById<View>(R.id.progressBar).visibility)
        // The NOT_TOUCHABLE bit must be clear, so the window takes touches again once the page has
        // loaded.
        assertEquals(0, main.window.attributes.flags and FLAG_NOT_TOUCHABLE)
    }

    @Test
    fun aDynamicLinkOpensItsPage() {
        val link = "https://${UrlUtils.FIREBASE_DEEP_LINKS_HOST}/event/9"
        val view = Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE)
        // The manifest must route a browsable VIEW of the dynamic link host to SplashActivity, or
        // the class name check fails.
        val target = app.packageManager.resolveActivity(view, 0)!!.activityInfo.name
        assertEquals(SplashActivity::class.java.name, target)
        val main = openThroughSplash(view.setClassName(app, target))
        val web = loadHostPage(main)

        // The link load comes later than the push load did, so the test waits for it.
        runUntil { shadowOf(web).lastLoadedUrl == link }
    }

    @Test
    fun linksToTheAppsOwnAndCommunityPagesStayInTheApp() {
        // On a Monday the quiz page's step deletes the view times that started over two days before.
        DateTimeUtils.setCurrentMillisFixed(DateTime(2024, 1, 1, 12, 0).millis)
        val repository = AllowanceLiveBroadcastRepositoryImpl()
        // This row started seven days before the fixed now, well over two days, so the quiz step
        // must delete it.
        runBlocking { repository.insertViewTime(AllowanceElapsedTimeEntity("old", 5000L, DateTime(2023, 12, 25, 12, 0).millis)) }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val web = main.requireViewById<WebView>(R.id.webView)

        // False keeps the link in the WebView. The quiz link also starts the cleanup that is
        // awaited below.
        assertFalse(shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, click(UrlUtils.HOST_URL + "quiz")))
        runUntil { runBlocking { repository.getLiveViewTime("old") } == null }
        assertFalse(shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, click(UrlUtils.HOST_COMMUNITY_URL + "/posts/3")))
        // The community link loads in place, so the spinner shows and no other activity was
        // started.
        assertEquals(View.VISIBLE, main.requireViewById<View>(R.id.progressBar).visibility)
        assertNull(shadowOf(main).nextStartedActivity)
    }

    @Test
    fun aSignInPageWithoutTheWebCookieLeavesNothingStoredUntilTheCookieComes() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val web = main.requireViewById<WebView>(R.id.webView)
        val token = UrlUtils.HOST_URL + "webview/token"

        // Without an unpa-web cookie for the token URL nothing is stored. Once the cookie is set,
        // the same call saves its value w1.
        shadowOf(web).webViewClient.onPageFinished(web, token)
        assertNull(SSP.getString("PREF_COOKIE_UNPA_WEB", null))

        CookieManager.getInstance().setCookie(token, "unpa-web=w1")
        shadowOf(web).webViewClient.onPageFinished(web, token)
        assertEquals("w1", SSP.getString("PREF_COOKIE_UNPA_WEB", null))
    }
}
