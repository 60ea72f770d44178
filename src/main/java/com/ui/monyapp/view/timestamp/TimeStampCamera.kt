/*
 * Gives an implementing tab default camera behaviour over its CameraView, flash icon and
 * isInitCameraView flag. initCamera must succeed before openCamera does anything: it checks the
 * permission, does one-time setup on the first grant and opens the camera. The listener from
 * getCameraListener reports opening through onCompletedCameraOpen and turns each snapshot into a
 * cache file whose path reaches onPictureTaken. Capture and facing calls act only on an opened
 * camera and a non-null context, while changeFlash needs just the context.
 */
package com.ui.monyapp.view.timestamp

import android.content.Context
import android.util.Log
import android.widget.ImageView
import com.otaliastudios.cameraview.CameraException
import com.otaliastudios.cameraview.CameraListener
import com.otaliastudios.cameraview.CameraOptions
import com.otaliastudios.cameraview.CameraView
import com.otaliastudios.cameraview.PictureResult
import com.otaliastudios.cameraview.controls.Flash
import com.ui.monyapp.AppConstants
import com.ui.monyapp.R
import com.ui.monyapp.UnpaApp
import com.ui.monyapp.util.PermissionUtils
import java.io.File

/**
 * The camera tab's camera: opened only with the camera permission, snapshots saved to the cache
 * folder and handed to onPictureTaken as a file path.
 */
interface TimeStampCamera {
    val cameraView: CameraView
    val flashImageView: ImageView
    val timeStampActivity: TimeStampActivityCallback?
    var isInitCameraView: Boolean

    /**
     * Defaults to the app's camera permission constant; implementers may override the getter.
     */
    val permission: String
        get() = UnpaApp.CAMERA_PERMISSION

    fun onPictureTaken(path: String)

    fun onCompletedCameraOpen()

    /**
     * Each call builds a new listener bound to the given context's cache folder.
     */
    fun getCameraListener(context: Context): CameraListener = object : CameraListener() {
        override fun onCameraOpened(options: CameraOptions) {
            onCompletedCameraOpen()
        }

        override fun onCameraError(exception: CameraException) {
            // Errors are only logged; no state here changes.
            Log.e("UNPA-LOG", exception.message ?: "TimeStampCamera > onCameraError")
        }

        override fun onPictureTaken(result: PictureResult) {
            // The file name comes from a format with the current milliseconds, so snapshots taken
            // in different milliseconds get different files.
            val name = String.format(AppConstants.FORMAT_IMAGE_CACHE_FILE, System.currentTimeMillis())
            // A null file from the save callback is dropped, so onPictureTaken only receives paths
            // of saved files; the labelled this reaches the interface's onPictureTaken, not the
            // listener's own.
            result.toFile(File(context.cacheDir, name)) { file ->
                file?.let { this@TimeStampCamera.onPictureTaken(it.absolutePath) }
            }
        }
    }

    /**
     * False without the camera permission. With it, the camera view is set up once and opened.
     */
    fun initCamera(context: Context): Boolean {
        if (!PermissionUtils.isGrantedPermission(context, permission)) {
            return false
        }
        // First-time setup only: the flash is turned off and the icon drawn off, so the two agree
        // from the start.
        if (!isInitCameraView) {
            isInitCameraView = true
            cameraView.flash = Flash.OFF
            setFlashIcon(false)
        }
        openCamera()
        return true
    }

    fun openCamera() {
        // Does nothing until initCamera has set the flag, and does nothing when the camera is
        // already open.
        if (isInitCameraView && !cameraView.isOpened) {
            cameraView.open()
        }
    }

    fun closeCamera() {
        if (cameraView.isOpened) {
            cameraView.close()
        }
    }

    fun takePictureSnapshot(context: Context?) {
        if (context != null && cameraView.isOpened) {
            cameraView.takePictureSnapshot()
        }
    }

    fun changeCameraFacing(context: Context?) {
        if (context != null && cameraView.isOpened) {
            cameraView.toggleFacing()
        }
    }

    /** Switches the torch, which also lights snapshots, on and off. */
    fun changeFlash(context: Context?) {
        if (context == null) return
        // Any mode other than TORCH, such as OFF, counts as off and switches to TORCH; TORCH goes
        // to OFF.
        val isOn = cameraView.flash != Flash.TORCH
        cameraView.flash = if (isOn) Flash.TORCH else Flash.OFF
        setFlashIcon(isOn)
    }

    private fun setFlashIcon(isOn: Boolean) {
        flashImageView.setImageResource(
            if (isOn) R.drawable.unpa_ic_camera_flash_on else R.drawable.unpa_ic_camera_flash_off
        )
    }
}
