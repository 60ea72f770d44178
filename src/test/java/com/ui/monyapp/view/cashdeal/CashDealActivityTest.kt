/*
 * Checks the cash deal web screen: its first load, the app scheme links it handles itself, browser
 * links and the ISP payment dialog. Each test builds the screen with the token "tok", and
 * PostUrlWebViewShadow records the last url and POST body the WebView was given. Most checks call
 * handleScheme directly and then read the intent that was started, the finishing state, the latest
 * toast or the fragment that was shown. The last test drives the bridge alone, without a screen.
 */
package com.ui.monyapp.view.cashdeal

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.webkit.WebView
import com.ui.monyapp.R
import com.ui.monyapp.dialog.IspAlertDialogFragment
import com.ui.monyapp.testing.PostUrlWebViewShadow
import com.ui.monyapp.util.UrlUtils
import com.ui.monyapp.view.cashdeal.activity.CashDealActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowToast

/** The cash deal web shop: its first POST, the app's URL rules, the browser links, and the ISP payment dialog. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PostUrlWebViewShadow::class])
class CashDealActivityTest {
    private fun start(): CashDealActivity {
        // Passes no value for the middle argument and "tok" as the token.
        val intent = CashDealActivity.getIntent(RuntimeEnvironment.getApplication(), null, "tok")
        return Robolectric.buildActivity(CashDealActivity::class.java, intent).setup().get()
    }

    @Test
    fun opensTheShopWithTheTokenAndTheBridge() {
        val activity = start()
        // PostUrlWebViewShadow is active because of the class's @Config, so it can be extracted
        // from the real WebView.
        val web = Shadow.extract<PostUrlWebViewShadow>(activity.requireViewById<WebView>(R.id.wvCashDeal))

        assertEquals(UrlUtils.CASH_DEAL_SHOP_URL, web.lastLoadedUrl)
        val post = String(web.lastPostData)
        // The POST body must carry both form fields, the token and the service code.
        assertTrue(post.contains("unpaAccessToken=tok") && post.contains("serviceCode=unpa"))
        // The page reaches the app through the CashDealBridge registered under this name.
        assertTrue(web.getJavascriptInterface("__CASHWALK_APP__") is CashDealBridge)
    }

    @Test
    fun appLinksAreHandledAndOtherUrlsLoadInThePage() {
        val activity = start()

        // false means an ordinary https url is left for the page to load itself.
        assertFalse(activity.handleScheme("https://shop.example/item/1"))
        assertTrue(activity.handleScheme("cwapp://action?openweb=https%3A%2F%2Fshop.example%2Fitem%2F2"))
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(CashDealActivity::class.java.name, opened.component?.className)
        assertEquals("https://shop.example/item/2", opened.getStringExtra("EXTRA_URL"))
        assertTrue(activity.handleScheme("cwapp://action?applink=webClose"))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aNewWebScreenGetsTheTokenOnlyForTheShopsOwnPages() {
        val activity = start()

        // A target under CASH_DEAL_SHOP_URL gets the token; the foreign shop.example page below
        // gets an empty string rather than no extra.
        assertTrue(activity.handleScheme("cwapp://action?openweb=" + Uri.encode("${UrlUtils.CASH_DEAL_SHOP_URL}/item/3")))
        assertEquals("tok", shadowOf(activity).nextStartedActivity.getStringExtra("ACCESS_TOKEN"))
        assertTrue(activity.handleScheme("cwapp://action?openweb=https%3A%2F%2Fshop.example%2Fitem%2F2"))
        assertEquals("", shadowOf(activity).nextStartedActivity.getStringExtra("ACCESS_TOKEN"))
    }

    @Test
    fun openbrowserStartsABrowserAndSaysSoWhenThereIsNone() {
        val activity = start()

        // openbrowser starts a VIEW-style intent whose data is the decoded url, with the browsable
        // category.
        assertTrue(activity.handleScheme("cwapp://action?openbrowser=https%3A%2F%2Fshop.example%2Fnotice"))
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals("https://shop.example/notice", opened.dataString)
        assertTrue(opened.hasCategory(Intent.CATEGORY_BROWSABLE))

        // With checkActivities on, starting an intent that nothing resolves fails; the link is
        // still reported handled, and a toast asks for an app.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
        assertTrue(activity.handleScheme("cwapp://action?openbrowser=https%3A%2F%2Fshop.example%2Fnotice"))
        assertEquals(activity.getString(R.string.common_app_require_install), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun ispPaymentWithoutTheAppOffersItsInstall() {
        val activity = start()
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)

        // No app answers the ispmobile scheme here, so the screen offers to install it instead.
        assertTrue(activity.handleScheme("ispmobile://TID=1"))
        // Runs the pending fragment transaction so the dialog can be found by its tag.
        shadowOf(Looper.getMainLooper()).idle()

        assertNotNull(activity.supportFragmentManager.findFragmentByTag("IspAlertDialogFragment") as? IspAlertDialogFragment)
    }

    @Test
    fun bridgeTurnsTheWebsFlagIntoBackHandling() {
        val seen = mutableListOf<Boolean>()
        // The web's true arrives at the callback as false, so the flag is inverted on its way into
        // back handling.
        CashDealBridge(isBackPressedEnabled = { seen += it }).navigationNativeController(true)
        assertEquals(listOf(false), seen)
    }
}
