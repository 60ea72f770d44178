/*
 * Wraps runtime permission checks and requests over lists of permission names. A caller can check
 * a list, request the denied part, and read the result array, or send the user to the app's
 * settings page.
 */
package com.ui.monyapp.util

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

object PermissionUtils {
    /**
     * POST_NOTIFICATIONS is a runtime permission from API 33.
     */
    val NOTIFICATION_PERMISSIONS: List<String> = listOf(Manifest.permission.POST_NOTIFICATIONS)

    /** Photo access: READ_MEDIA_IMAGES from API 33, the storage permission before. */
    val IMAGE_PERMISSIONS: List<String> =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) listOf(Manifest.permission.READ_MEDIA_IMAGES)
        else listOf(Manifest.permission.READ_EXTERNAL_STORAGE)

    fun isGrantedPermission(context: Context, permission: String) =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

    fun isDeniedPermission(context: Context, permission: String) = !isGrantedPermission(context, permission)

    /**
     * An empty list counts as granted, because all is true on no elements.
     */
    fun isGrantedPermissions(context: Context, permissions: List<String>) =
        permissions.all { isGrantedPermission(context, it) }

    /** An empty result, as when the request was cancelled, counts as not granted. */
    fun isGrantedPermissions(grantResults: IntArray) =
        grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }

    /**
     * Keeps the order of the input list, so the result can be passed straight to
     * requestPermissions.
     */
    fun getDeniedPermissions(context: Context, permissions: List<String>) =
        permissions.filter { isDeniedPermission(context, it) }

    /**
     * The answer arrives in the activity's onRequestPermissionsResult with this requestCode, where
     * isGrantedPermissions(IntArray) can read it.
     */
    fun requestPermissions(activity: Activity, permissions: List<String>, requestCode: Int) =
        ActivityCompat.requestPermissions(activity, permissions.toTypedArray(), requestCode)

    /** The app's own page in the system settings, where a denied permission can be turned on. */
    fun getSettingIntent(context: Context) =
        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
}
