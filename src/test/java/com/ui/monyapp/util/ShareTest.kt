/*
 * Runs Share against a plain AppCompatActivity under Robolectric and reads the outcome from the
 * shadows: the next activity started, the latest toast and the clipboard. The activity is built
 * lazily per test instance, and JUnit makes a new instance for each test, so no test sees
 * another's started activities or toasts. KakaoTalk counts as installed only when a test registers
 * its package name with the shadow package manager.
 */
package com.ui.monyapp.util

import android.content.ClipboardManager
import android.content.pm.PackageInfo
import androidx.appcompat.app.AppCompatActivity
import com.ui.monyapp.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Sharing a deal to KakaoTalk, copying its link, and the message when the target app is missing. */
@RunWith(RobolectricTestRunner::class)
class ShareTest {
    private val activity by lazy { Robolectric.buildActivity(AppCompatActivity::class.java).setup().get() }

    @Test
    fun commerceLinkStartsTheLinkThatKakaoMadeWhenKakaoTalkIsInstalled() {
        shadowOf(activity.packageManager).installPackage(PackageInfo().apply { packageName = Share.PACKAGE_NAME_KAKAO })

        Share(activity).toCommerceKakaoLink("Lip tint", "9000", "10000", "10", "Soft", "https://img.example/1.png", "Buy", "https://s.example/1")

        // A started activity together with no toast marks the installed path.
        assertNotNull(shadowOf(activity).nextStartedActivity)
        assertNull(ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun missingKakaoTalkShowsTheInstallMessageAndSendsNothing() {
        // Nothing is installed in this test, so Share must stop before it starts anything.
        Share(activity).toCommerceKakaoLink("Lip tint", "9000", "10000", "10", "Soft", "", "Buy", "https://s.example/1")

        assertNull(shadowOf(activity).nextStartedActivity)
        assertEquals(activity.getString(R.string.share_install_kakao), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun linkCopyPutsTheLinkOnTheClipboard() {
        Share(activity).toLinkCopy("https://s.example/2", "copied")

        // Both !! operators fail the test with a NullPointerException if there is no clipboard
        // service or no clip.
        val clip = activity.getSystemService(ClipboardManager::class.java)!!.primaryClip!!
        assertEquals("https://s.example/2", clip.getItemAt(0).text.toString())
        assertEquals("copied", ShadowToast.getTextOfLatestToast())
    }
}
