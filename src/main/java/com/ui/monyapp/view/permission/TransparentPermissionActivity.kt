/*
 * Shows a permission bottom sheet from a see-through activity, requests the permissions passed in
 * EXTRA_PERMISSIONS, and reports one boolean to TransparentPermissionActivityListener before
 * finishing. If any permission is still denied after the system request, an alert dialog either
 * opens the app's settings screen or reports false. When the user comes back from settings, the
 * grant state is checked again and that result is reported. The listener must be registered before
 * launch, because each report clears it and onDestroy clears it too.
 */
package com.ui.monyapp.view.permission

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.ui.monyapp.dialog.PermissionAlertDialogFragment
import com.ui.monyapp.dialog.PermissionBottomSheet
import com.ui.monyapp.util.PermissionUtils

class TransparentPermissionActivity : AppCompatActivity() {
    /**
     * Filled in initData from the intent extra; a missing extra leaves it empty.
     */
    private var permissions = arrayListOf<String>()
    private var permissionType = -1

    companion object {
        const val REQUEST_CODE_PERMISSION = 10
        const val EXTRA_PERMISSIONS = "EXTRA_PERMISSIONS"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Zero animation ids remove the enter transition; finish() does the same for the exit.
        overridePendingTransition(0, 0)
        super.onCreate(savedInstanceState)
        // The activity's own window takes no touches; the sheet and dialogs still get input
        // because they draw in their own windows.
        window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        // Must run before the sheet is built, since the sheet is created from permissionType.
        initData()
        showRequestPermissionBottomSheet()
    }

    private fun initData() {
        permissions = ArrayList(intent.getStringArrayExtra(EXTRA_PERMISSIONS)?.toList() ?: emptyList())
        // 1: camera permission sheet, 2: any other permission sheet
        permissionType = if (permissions.contains(Manifest.permission.CAMERA)) {
            1
        } else {
            2
        }
    }

    private fun showRequestPermissionBottomSheet() {
        // The system request is made only from this sheet callback, and its answer comes back
        // through onRequestPermissionsResult.
        PermissionBottomSheet.newInstance(permissionType) {
            PermissionUtils.requestPermissions(this, permissions, REQUEST_CODE_PERMISSION)
        }.show(supportFragmentManager, "PermissionBottomSheet")
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Re-checks live grant state for the full requested list instead of reading
        // grantResults.
        val deniedPermissions = PermissionUtils.getDeniedPermissions(this, this.permissions.toList())
        // An empty list means every requested permission is now granted.
        if (deniedPermissions.isEmpty()) {
            TransparentPermissionActivityListener.listener(true)
            finish()
        } else {
            val dialog = PermissionAlertDialogFragment.newInstance().apply {
                setOnClickListener(object : PermissionAlertDialogFragment.OnClickListener {
                    override fun onPositiveClick() {
                        // The settings screen returns through onActivityResult with the same
                        // request code.
                        this@TransparentPermissionActivity.startActivityForResult(
                            PermissionUtils.getSettingIntent(this@TransparentPermissionActivity),
                            REQUEST_CODE_PERMISSION
                        )
                    }

                    override fun onNegativeClick() {
                        TransparentPermissionActivityListener.listener(false)
                        this@TransparentPermissionActivity.finish()
                    }
                })
            }
            dialog.show(supportFragmentManager, "PermissionAlertDialogFragment")
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_PERMISSION) {
            // Reports the live grant state after returning from settings, whatever resultCode
            // says.
            TransparentPermissionActivityListener.listener(PermissionUtils.isGrantedPermissions(this, permissions))
            finish()
        }
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(0, 0)
    }

    override fun onDestroy() {
        // Clears the callback even when no result was reported, so it cannot fire after this
        // activity is gone.
        TransparentPermissionActivityListener.clearListener()
        super.onDestroy()
    }
}
