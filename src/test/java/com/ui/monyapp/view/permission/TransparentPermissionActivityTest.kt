/*
 * Robolectric tests drive the transparent permission screen with a camera request. start registers
 * a listener that appends each reported answer to results, launches the activity with the camera
 * in its extras, and presses the bottom sheet's button so the system request is issued. Tests then
 * call onRequestPermissionsResult directly and check what reaches results and whether the activity
 * finishes. Two tests recreate the activity to check that one sheet comes back and still asks, and
 * that an alert built for notifications keeps its description.
 */
package com.ui.monyapp.view.permission

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.widget.TextView
import com.ui.monyapp.R
import com.ui.monyapp.dialog.PermissionAlertDialogFragment
import com.ui.monyapp.dialog.PermissionBottomSheet
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The transparent screen asks through its bottom sheet and hands the answer to the registered listener once; its alert keeps its wording through a turn. */
@RunWith(RobolectricTestRunner::class)
class TransparentPermissionActivityTest {
    /**
     * Filled only by the listener registered in start; JUnit builds a fresh test instance per
     * test, so each test begins with an empty list.
     */
    private val results = mutableListOf<Boolean>()

    private fun start(): TransparentPermissionActivity {
        // Registered before the activity is built, so any answer the screen reports lands in
        // results.
        TransparentPermissionActivityListener.initListener { results += it }
        val intent = Intent(RuntimeEnvironment.getApplication(), TransparentPermissionActivity::class.java)
            .putExtra(TransparentPermissionActivity.EXTRA_PERMISSIONS, arrayOf(Manifest.permission.CAMERA))
        val activity = Robolectric.buildActivity(TransparentPermissionActivity::class.java, intent).setup().get()
        // Runs pending main-thread work so the sheet's fragment transaction has committed and its
        // view exists before it is looked up by tag.
        shadowOf(Looper.getMainLooper()).idle()
        assertTheCameraSheetAsks(activity, activity.supportFragmentManager.findFragmentByTag("PermissionBottomSheet") as PermissionBottomSheet)
        return activity
    }

    /** The camera sheet, and its button asks the system. */
    private fun assertTheCameraSheetAsks(activity: TransparentPermissionActivity, sheet: PermissionBottomSheet) {
        assertEquals(
            activity.getString(R.string.time_stamp_camera_permission_title),
            sheet.requireView().requireViewById<TextView>(R.id.tvTitle).text.toString()
        )
        sheet.requireView().requireViewById<TextView>(R.id.tvBottomButton).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // single() also fails if more than one permission was requested, so the request holds
        // exactly the camera and nothing else.
        assertEquals(Manifest.permission.CAMERA, shadowOf(activity).lastRequestedPermission.requestedPermissions.single())
    }

    @Test
    fun grantedPermissionReportsTrueAndCloses() {
        val activity = start()
        // Grants the camera in the shadow application as well, so the app's permission state
        // agrees with the granted result passed in below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)

        activity.onRequestPermissionsResult(
            TransparentPermissionActivity.REQUEST_CODE_PERMISSION,
            arrayOf(Manifest.permission.CAMERA), intArrayOf(PackageManager.PERMISSION_GRANTED)
        )

        // Compared against listOf(true), not merely checked for a true, so a second report of the
        // same answer would fail the test.
        assertEquals(listOf(true), results)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun deniedPermissionOffersSettingsAndClosingReportsFalse() {
        val activity = start()

        activity.onRequestPermissionsResult(
            TransparentPermissionActivity.REQUEST_CODE_PERMISSION,
            arrayOf(Manifest.permission.CAMERA), intArrayOf(PackageManager.PERMISSION_DENIED)
        )
        // The denial shows an alert through a fragment transaction; idling commits it so it can be
        // found by tag.
        shadowOf(Looper.getMainLooper()).idle()
        val alert = activity.supportFragmentManager.findFragmentByTag("PermissionAlertDialogFragment") as PermissionAlertDialogFragment
        // Closing the alert, not the denial itself, is what reports false and finishes the screen.
        alert.requireView().requireViewById<TextView>(R.id.tvClose).performClick()

        assertEquals(listOf(false), results)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aTurnedScreenShowsOneSheetThatStillAsks() {
        val intent = Intent(RuntimeEnvironment.getApplication(), TransparentPermissionActivity::class.java)
            .putExtra(TransparentPermissionActivity.EXTRA_PERMISSIONS, arrayOf(Manifest.permission.CAMERA))
        val controller = Robolectric.buildActivity(TransparentPermissionActivity::class.java, intent).setup()
        shadowOf(Looper.getMainLooper()).idle()

        // recreate destroys and rebuilds the activity as a rotation would, bringing its saved
        // fragments back with it.
        val activity = controller.recreate().get()
        shadowOf(Looper.getMainLooper()).idle()

        // single() fails if the restored sheet and a freshly created one both end up in the
        // fragment manager.
        assertTheCameraSheetAsks(activity, activity.supportFragmentManager.fragments.filterIsInstance<PermissionBottomSheet>().single())
    }

    @Test
    fun aTurnedScreenKeepsTheNotificationWordingOfTheAlert() {
        val intent = Intent(RuntimeEnvironment.getApplication(), TransparentPermissionActivity::class.java)
            .putExtra(TransparentPermissionActivity.EXTRA_PERMISSIONS, arrayOf(Manifest.permission.CAMERA))
        val controller = Robolectric.buildActivity(TransparentPermissionActivity::class.java, intent).setup()
        // newInstance(true) picks the notification wording; showing the alert directly tests its
        // own state across recreation, apart from the request flow.
        PermissionAlertDialogFragment.newInstance(true).show(controller.get().supportFragmentManager, "PermissionAlertDialogFragment")
        shadowOf(Looper.getMainLooper()).idle()

        val activity = controller.recreate().get()
        shadowOf(Looper.getMainLooper()).idle()

        // The restored alert must still show the notification description, so its choice has to
        // survive recreation rather than fall back to another wording.
        val alert = activity.supportFragmentManager.findFragmentByTag("PermissionAlertDialogFragment") as PermissionAlertDialogFragment
        assertEquals(
            activity.getString(R.string.permission_alert_dialog_notification_description),
            alert.requireView().requireViewById<TextView>(R.id.tvDescription).text.toString()
        )
    }

    @Test
    fun anInterruptedRequestWithTheCameraNotGrantedIsNoGrant() {
        val activity = start()

        // Empty arrays are what Android passes when a request is interrupted; with the camera
        // still ungranted in the shadow app, the outcome is treated like a denial.
        activity.onRequestPermissionsResult(TransparentPermissionActivity.REQUEST_CODE_PERMISSION, emptyArray(), IntArray(0))
        shadowOf(Looper.getMainLooper()).idle()

        // No answer is reported yet; the alert is shown instead and waits for the user.
        assertEquals(emptyList<Boolean>(), results)
        assertTrue(activity.supportFragmentManager.findFragmentByTag("PermissionAlertDialogFragment") is PermissionAlertDialogFragment)
    }
}
