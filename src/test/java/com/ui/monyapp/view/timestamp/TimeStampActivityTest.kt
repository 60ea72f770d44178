/*
 * Robolectric tests of the time stamp screens against a server started from a temporary folder, to
 * which tests write the response files it answers with. setUp starts the server and tearDown stops
 * it, and tests that load the time write current-time.json before launching. The gallery test
 * waits for the template to show the server's time, then checks that done starts the share screen.
 * Other tests cover recreation, the share screen's save and share actions, and the camera tab's
 * flash and picture hand-off. runUntil waits on a condition so that asynchronous loading settles
 * before assertions.
 */
package com.ui.monyapp.view.timestamp

import android.Manifest
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.ui.monyapp.R
import com.ui.monyapp.testing.ScreenTest.runUntil
import com.ui.monyapp.testing.ServerFiles
import com.ui.monyapp.util.PermissionUtils
import com.ui.monyapp.view.TimeStampActivity
import com.ui.monyapp.view.timestamp.data.TimeStampTemplateType
import com.ui.monyapp.view.timestamp.data.TimeStampValueData
import com.ui.monyapp.view.timestamp.livedata.TemplateTypeLiveData
import com.ui.monyapp.view.timestamp.livedata.TemplateValueLiveData
import com.ui.monyapp.view.timestamp.share.TimeStampShareActivity
import com.ui.monyapp.view.timestamp.tab.TimeStampCameraFragment
import com.ui.monyapp.view.timestamp.tab.TimeStampGalleryFragment
import com.otaliastudios.cameraview.controls.Flash
import org.joda.time.DateTime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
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

/** The time stamp: the tabs stamp the server's current time, and the share screen saves and shares the stamped photo. */
@RunWith(RobolectricTestRunner::class)
class TimeStampActivityTest {
    /**
     * Holds the files the server answers from; JUnit deletes it after each test.
     */
    @get:Rule
    val folder = TemporaryFolder()
    private lateinit var server: StandInServer

    @Before
    fun setUp() {
        // Each test gets its own server over its own folder.
        server = ServerFiles.start(folder.root)
    }

    @After
    fun tearDown() = server.stop()

    /**
     * Returns the date and time texts of the first template child, or null while the container is
     * still empty, which lets callers wait for the template to appear.
     */
    private fun template(container: ViewGroup): Pair<String, String>? = container.takeIf { it.childCount > 0 }?.getChildAt(0)?.let {
        it.requireViewById<TextView>(R.id.tvDate).text.toString() to it.requireViewById<TextView>(R.id.tvTime).text.toString()
    }

    @Test
    fun galleryTabStampsTheServerTimeAndDoneOpensTheShareScreen() {
        // The time written here comes back below as a dotted year.month.day date and a 12-hour
        // time with AM/PM, 21:07 becoming 09:07 PM.
        ServerFiles.write(folder.root, "current-time.json", """{"time":"2024-03-05T21:07:00.000Z"}""")

        val activity = Robolectric.buildActivity(TimeStampActivity::class.java).setup().get()
        // The tab's view may not exist yet when setup returns, so the test waits for it before
        // reading anything.
        runUntil { activity.supportFragmentManager.fragments.any { it is TimeStampGalleryFragment && it.view != null } }
        val gallery = activity.supportFragmentManager.fragments.filterIsInstance<TimeStampGalleryFragment>().single()
        val container = gallery.requireView().requireViewById<ViewGroup>(R.id.clTemplate)
        runUntil { template(container) == ("2024.03.05" to "09:07 PM") }
        // The template list offers five templates.
        assertEquals(5, gallery.requireView().requireViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rvTemplate).adapter?.itemCount)

        val done = activity.requireViewById<TextView>(R.id.tvDone)
        assertEquals(View.VISIBLE, done.visibility)
        done.performClick()
        val share = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(TimeStampShareActivity::class.java.name, share.component?.className)
        assertEquals(1, share.getIntExtra(TimeStampShare.EXTRA_TAB_TYPE, -1))
        assertTrue(share.getStringExtra(TimeStampShare.EXTRA_SHARE_IMAGE_PATH)!!.startsWith("drawable://"))
    }

    @Test
    fun aTurnedScreenStillServesItsRestoredGalleryTab() {
        ServerFiles.write(folder.root, "current-time.json", """{"time":"2024-03-05T21:07:00.000Z"}""")
        val controller = Robolectric.buildActivity(TimeStampActivity::class.java).setup()
        runUntil { controller.get().supportFragmentManager.fragments.any { it is TimeStampGalleryFragment && it.view != null } }

        // Recreation restores the gallery fragment; single() below fails if a duplicate was added.
        val turned = controller.recreate().get()

        val gallery = turned.supportFragmentManager.fragments.filterIsInstance<TimeStampGalleryFragment>().single()
        // The restored fragment must point at the new activity, not the destroyed one.
        assertSame(turned, gallery.timeStampActivity)
    }

    @Test
    fun shareScreenShowsTheTemplateAndSavesThePhoto() {
        // The share screen reads its template and values from these shared LiveData holders, so
        // they are set before launch; 8:30 in the value shows as 08:30 AM.
        TemplateTypeLiveData.get().value = TimeStampTemplateType.TEMPLATE_02
        TemplateValueLiveData.get().value = TimeStampValueData(DateTime(2024, 1, 2, 0, 0), DateTime(2024, 1, 2, 8, 30))
        // Image permissions are granted up front so saving proceeds without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*PermissionUtils.IMAGE_PERMISSIONS.toTypedArray())
        val intent = Intent(RuntimeEnvironment.getApplication(), TimeStampShareActivity::class.java)
            .putExtra(TimeStampShare.EXTRA_SHARE_IMAGE_PATH, "drawable://1")

        val activity = Robolectric.buildActivity(TimeStampShareActivity::class.java, intent).setup().get()
        runUntil { template(activity.requireViewById(R.id.clTemplate)) != null }
        assertEquals("2024.01.02" to "08:30 AM", template(activity.requireViewById(R.id.clTemplate)))

        activity.requireViewById<View>(R.id.tvSave).performClick()
        // A non-empty savePath shows the photo was written; the toast confirms success to the
        // user.
        assertTrue(activity.savePath.isNotEmpty())
        assertEquals(activity.getString(R.string.time_stamp_image_save_success), ShadowToast.getTextOfLatestToast())

        // "More" shares the saved file through the app's FileProvider.
        activity.requireViewById<View>(R.id.clMore).performClick()
        val sent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, sent.action)
        // The stream's authority must be the app's FileProvider, so the receiver gets a content
        // URI rather than a raw file path.
        assertEquals("com.ui.monyapp.fileprovider", sent.getParcelableExtra<android.net.Uri>(Intent.EXTRA_STREAM)?.authority)

        activity.onBackPressed()
        // Going back after a save returns RESULT_OK to the screen that opened it.
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(activity).resultCode)
    }

    @Test
    fun cameraTabWithPermissionStaysOnTheCameraAndSendsItsPictureToSharing() {
        ServerFiles.write(folder.root, "current-time.json", """{"time":"2024-03-05T21:07:00.000Z"}""")
        // With the camera granted, start tab 0 keeps the screen on the camera tab instead of
        // asking for permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val intent = Intent(RuntimeEnvironment.getApplication(), TimeStampActivity::class.java)
            .putExtra(TimeStampActivity.EXTRA_START_TAB_POSITION, 0)

        val activity = Robolectric.buildActivity(TimeStampActivity::class.java, intent).setup().get()
        runUntil { activity.supportFragmentManager.fragments.any { it is TimeStampCameraFragment && it.view != null } }
        val camera = activity.supportFragmentManager.fragments.filterIsInstance<TimeStampCameraFragment>().single()
        assertEquals(0, activity.currentTabPosition())
        // Done is hidden on the camera tab, where a taken picture goes straight to sharing.
        assertEquals(View.GONE, activity.requireViewById<View>(R.id.tvDone).visibility)

        camera.requireView().requireViewById<View>(R.id.flFlash).performClick()
        // One tap on flash switches the camera to TORCH.
        assertEquals(Flash.TORCH, camera.cameraView.flash)

        // Calling the callback directly skips a real capture; the path must reach the share screen
        // unchanged.
        camera.onPictureTaken("/tmp/picture.jpg")
        val share = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(TimeStampShareActivity::class.java.name, share.component?.className)
        assertEquals("/tmp/picture.jpg", share.getStringExtra(TimeStampShare.EXTRA_SHARE_IMAGE_PATH))
    }
}
