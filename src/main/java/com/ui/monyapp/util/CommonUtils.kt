/*
 * Singleton helpers for a device information map, dp and px conversion by the system display
 * density, installed-package checks, saving a bitmap as a JPEG in the shared Pictures folder under
 * the app name, and comma-grouped number formatting. The UnpaApp instance supplies the content
 * resolver and the app name where no context is passed in. Saving an image picks a MediaStore path
 * or a direct file path by API level and obtains a Uri. FileUtils then turns that Uri into a file
 * path, and the result is an empty string whenever any step yields nothing.
 */
package com.ui.monyapp.util

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.provider.Settings

import androidx.core.content.contentValuesOf

import com.ui.monyapp.R
import com.ui.monyapp.UnpaApp

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.text.DecimalFormat

import kotlin.io.use

object CommonUtils {
    /**
     * A custom getter, so each read builds a new map; the device id entry is null when it cannot
     * be read.
     */
    val deviceAndVersionInfo get() = hashMapOf(
        "unpaDevice" to "android", "unpaAppVersion" to getVersionName(),
        "unpaDeviceId" to getAndroidId(),
        "unpaDeviceModel" to Build.MODEL
    )

    private fun getAndroidId(): String? {
        var androidId: String? = null
        // Any exception while reading the setting is swallowed, and null is returned.
        try {
            androidId =
                Settings.Secure.getString(
                    UnpaApp.getInstance().contentResolver,
                    Settings.Secure.ANDROID_ID
                )
        } catch (_: Exception) { }
        return androidId
    }

    /**
     * Truncates toward zero: at density 2.75, 10 dp gives 27.5 and so 27 px, and 27 px converted
     * back gives 9 dp.
     */
    fun dpToPx(dp: Int) = (dp * Resources.getSystem().displayMetrics.density).toInt()
    fun pxToDp(px: Int) = (px / Resources.getSystem().displayMetrics.density).toInt()

    fun dpToPx(dp: Double) = (dp * Resources.getSystem().displayMetrics.density).toInt()

    fun dpToPx(dp: Float) = (dp * Resources.getSystem().displayMetrics.density).toInt()

    fun isInstalledApp(context: Context, packageName: String) = isAllInstalledApps(context, listOf(packageName))

    fun isNotInstalledApp(context: Context, packageName: String) = !isInstalledApp(context, packageName)

    /**
     * An empty list returns false; otherwise every name must resolve, as counted by
     * getInstalledAppCnt.
     */
    fun isAllInstalledApps(context: Context, packageNames: List<String>) = packageNames.isNotEmpty()
            && getInstalledAppCnt(context, packageNames) == packageNames.size

    @Suppress("DEPRECATION")
    fun getInstalledAppCnt(context: Context, packageNames: List<String>): Int {
        val pm = context.packageManager
        var cnt = 0
        packageNames.forEach {
            // A name that is not installed throws NameNotFoundException and is skipped; other
            // exceptions are not caught.
            try {
                val pi =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) pm.getPackageInfo(
                        it,
                        PackageManager.GET_SIGNING_CERTIFICATES
                    )
                    else pm.getPackageInfo(
                        it,
                        PackageManager.GET_SIGNATURES
                    )
                if (null != pi) cnt += 1
            } catch (e: PackageManager.NameNotFoundException) {}
        }
        return cnt
    }

    fun createFileToPicture(
        context: Context?,
        bitmap: Bitmap?,
        fileName: String
    ): String {
        var result = ""
        if (null == context || null == bitmap)
            return result
        val appName =
            UnpaApp.getInstance().getString(R.string.app_name)
        var uri: Uri? = null
        // On Q and later the row is inserted with IS_PENDING set to 1 so it stays hidden from
        // other apps until the JPEG is written, then it is updated to 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val value = contentValuesOf(
                MediaStore.Images.Media.DISPLAY_NAME to fileName,
                MediaStore.Images.Media.MIME_TYPE to "image/jpeg",
                MediaStore.Images.Media.RELATIVE_PATH to "${Environment.DIRECTORY_PICTURES}/$appName/",
                MediaStore.Images.Media.IS_PENDING to 1
            )
            val contentResolver = context.contentResolver
            uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, value)
            try {
                uri?.let { contentResolver.openOutputStream(it) }.apply {
                    if (null != this) {
                        // Quality 100 is the highest JPEG setting; JPEG keeps no alpha channel.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, this)
                        close()
                    }
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
            value.put(MediaStore.Images.Media.IS_PENDING, 0)
            if (null != uri) contentResolver.update(uri, value, null, null)
            value.clear()
        } else {
            // Before Q the file goes under the external storage root, creating the folder if
            // needed, and a media scan broadcast makes it appear in galleries.
            try {
                val file =
                    File(getSdRootPath() + "/${Environment.DIRECTORY_PICTURES}/$appName").also {
                        if (false == it.exists()) it.mkdirs()
                    }
                val imageFile = File(file, fileName)
                FileOutputStream(imageFile).use {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it)
                    it.flush()
                }
                uri = Uri.fromFile(imageFile)
                context.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri))
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        // When FileUtils gives no path, the result stays empty.
        uri?.let {
            FileUtils.getPath(context, it)?.let {
                result = it
            }
        }
        return result
    }

    fun getSdRootPath() = File(Environment.getExternalStorageDirectory().absolutePath).path

    /**
     * Zero is answered directly; otherwise 1234567 gives 1,234,567, using the default locale's
     * grouping separator.
     */
    fun formatCommaNumber(number: Int): String = if (0 == number) "0" else DecimalFormat("###,###").format(number)

    private fun getVersionName(): String {
        return "3.5.17"
    }
}
