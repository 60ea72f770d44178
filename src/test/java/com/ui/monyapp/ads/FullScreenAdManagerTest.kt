/*
 * Drives FullScreenAdManager through AdMob interstitial and MAX rewarded ads on a plain
 * AppCompatActivity and records each listener callback, in order, in a shared list that the
 * asserts compare. The manager keeps its registrations in process-wide lists, so each test starts
 * by clearing them. StandInFill and StandInMaxAd are switched through static setFill calls, so
 * each test resets them to false afterwards. Load results arrive through the main looper, which
 * idle() drains before anything is checked.
 */
package com.ui.monyapp.ads

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.applovin.mediation.ads.StandInMaxAd
import com.google.android.gms.ads.StandInFill
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The attendance ads as MainActivity registers them: load, show, and the no-fill path. */
@RunWith(RobolectricTestRunner::class)
class FullScreenAdManagerTest {
    /**
     * Callback names in arrival order, so one assert can check both which callbacks came and their
     * sequence, e.g. "timeout" before "available".
     */
    private val events = mutableListOf<String>()
    private lateinit var activity: AppCompatActivity

    @Before
    fun setUp() {
        // A new activity for each test, so the manager is registered against a live screen that no
        // other test has used.
        activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The manager is a process-wide object: drop what an earlier test (or MainActivity) registered.
        FullScreenAdManager.adMobInterstitialAdList.clear()
        FullScreenAdManager.adMobRewardedAdList.clear()
        FullScreenAdManager.maxInterstitialAdList.clear()
        FullScreenAdManager.maxRewardedAdList.clear()
    }

    /**
     * setFill is static, so a fill switched on here would otherwise carry into the next test's
     * no-fill expectations.
     */
    @After
    fun tearDown() {
        StandInFill.setFill(false)
        StandInMaxAd.setFill(false)
    }

    /**
     * Runs the tasks queued on the main looper; the test reads ad results only after this, since a
     * load does not report back synchronously.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun admobInterstitialRetriesNoFillUntilTimeoutThenLoadsShowsAndCloses() {
        val listener = object : FullScreenAdInterstitialListener {
            override fun onAvailable(adType: AdType) { events += "available" }
            override fun onTimeout(adType: AdType) { events += "timeout" }
            override fun onClosed(adType: AdType) { events += "closed" }
        }
        FullScreenAdManager.initInterstitialAds(
            activity,
            FullScreenAdDataManager.FullScreenAdData("admob-unit", AdType.AD_TYPE_ATTENDANCE_INTERSTITIAL, SSPType.ADMOB_RV, 20000L, listener)
        )

        // With no AdMob fill, one load followed by an idle is expected to give only the timeout
        // callback and leave no ad ready.
        FullScreenAdManager.loadAd(activity, AdType.AD_TYPE_ATTENDANCE_INTERSTITIAL, SSPType.ADMOB_RV)
        idle()
        assertEquals(listOf("timeout"), events)
        assertFalse(FullScreenAdManager.isAdReady(AdType.AD_TYPE_ATTENDANCE_INTERSTITIAL, SSPType.ADMOB_RV))

        // The same registration is reused; only the fill changes, so this second load is expected
        // to succeed.
        StandInFill.setFill(true)
        FullScreenAdManager.loadAd(activity, AdType.AD_TYPE_ATTENDANCE_INTERSTITIAL, SSPType.ADMOB_RV)
        idle()
        assertTrue(FullScreenAdManager.isAdReady(AdType.AD_TYPE_ATTENDANCE_INTERSTITIAL, SSPType.ADMOB_RV))

        FullScreenAdManager.showAd(activity, AdType.AD_TYPE_ATTENDANCE_INTERSTITIAL, SSPType.ADMOB_RV)
        // No idle is needed between showAd and this check: the close reaches the listener within
        // the show itself.
        assertEquals(listOf("timeout", "available", "closed"), events)
        // A shown AdMob ad is used up.
        assertFalse(FullScreenAdManager.isAdReady(AdType.AD_TYPE_ATTENDANCE_INTERSTITIAL, SSPType.ADMOB_RV))
    }

    @Test
    fun maxRewardedLoadsRewardsAndPreloadsTheNextAdAfterClosing() {
        StandInMaxAd.setFill(true)
        val listener = object : FullScreenRewardedAdListener {
            override fun onAvailable(adType: AdType) { events += "available" }
            override fun onUserRewarded(adType: AdType) { events += "rewarded" }
            override fun onClosed(adType: AdType) { events += "closed" }
        }
        FullScreenAdManager.initRewardedAds(
            activity,
            FullScreenAdDataManager.FullScreenRewardedAdData("max-unit", AdType.AD_TYPE_ATTENDANCE_REWARD, SSPType.MAX_RV, 20000L, listener)
        )

        FullScreenAdManager.loadAd(activity, AdType.AD_TYPE_ATTENDANCE_REWARD, SSPType.MAX_RV)
        idle()
        assertTrue(FullScreenAdManager.isAdReady(AdType.AD_TYPE_ATTENDANCE_REWARD, SSPType.MAX_RV))

        FullScreenAdManager.showAd(activity, AdType.AD_TYPE_ATTENDANCE_REWARD, SSPType.MAX_RV)
        idle()
        // The second "available" comes after "closed": once the rewarded ad closes, the manager
        // loads the next one, which is why it is ready again.
        assertEquals(listOf("available", "rewarded", "closed", "available"), events)
        assertTrue(FullScreenAdManager.isAdReady(AdType.AD_TYPE_ATTENDANCE_REWARD, SSPType.MAX_RV))
    }

    @Test
    fun aRecreatedScreenRegisteringAgainIsToldOfItsLoadedAdInsteadOfTheFirstScreen() {
        StandInFill.setFill(true)
        val recreated = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // Both screens register the same ad type and network; the later registration is meant to
        // replace the earlier listener rather than sit beside it.
        for ((screen, name) in listOf(activity to "first", recreated to "recreated")) {
            val listener = object : FullScreenAdInterstitialListener {
                // Only onAvailable is overridden; the interface's default bodies handle the other
                // callbacks.
                override fun onAvailable(adType: AdType) { events += "$name available" }
            }
            FullScreenAdManager.initInterstitialAds(
                screen,
                FullScreenAdDataManager.FullScreenAdData("admob-unit", AdType.AD_TYPE_ATTENDANCE_INTERSTITIAL, SSPType.ADMOB_RV, 20000L, listener)
            )
        }

        FullScreenAdManager.loadAd(recreated, AdType.AD_TYPE_ATTENDANCE_INTERSTITIAL, SSPType.ADMOB_RV)
        idle()
        // The first screen's listener hears nothing, so only the newest registration for this ad
        // type is told of the load.
        assertEquals(listOf("recreated available"), events)
    }
}
