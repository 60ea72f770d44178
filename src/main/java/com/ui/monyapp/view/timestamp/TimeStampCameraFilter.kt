/*
 * Turns touches on the camera view into brightness or colour changes. initCameraFilter creates tap
 * and scroll gesture finders over the view's size and installs one touch listener that routes each
 * event. Vertical scrolls go to onCameraGesture, which moves the exposure correction within the
 * camera's range, locks paging and mirrors the value on the seek bar. Lifting the finger unlocks
 * paging and, after a drag, schedules the bar's fade on the shared main-thread handler; showing
 * the bar again cancels that fade.
 */
package com.ui.monyapp.view.timestamp

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import com.otaliastudios.cameraview.CameraView
import com.otaliastudios.cameraview.gesture.Gesture
import com.otaliastudios.cameraview.gesture.GestureFinder
import com.otaliastudios.cameraview.gesture.ScrollGestureFinder
import com.otaliastudios.cameraview.gesture.TapGestureFinder
import com.ui.monyapp.extensions.invisible
import com.ui.monyapp.extensions.visible
import com.ui.monyapp.util.view.TimeStampVerticalSeekBar
import com.ui.monyapp.view.timestamp.livedata.TemplateColorLiveData

/**
 * Brightness of the camera preview, as TimeStampPhotoFilter does for a photo: a vertical drag sets
 * the camera's exposure correction and shows it on the seek bar (0..200, 100 neutral), a tap
 * switches the template's night colour.
 */
interface TimeStampCameraFilter {
    val cameraView: CameraView
    val timeStampActivity: TimeStampActivityCallback?
    val brightnessSeekBar: TimeStampVerticalSeekBar
    /**
     * True only between a brightness change and the next finger lift, and decides whether that
     * lift hides the bar.
     */
    var isCameraFilterUse: Boolean
    var tapGestureFinder: TapGestureFinder?
    var scrollGestureFinder: ScrollGestureFinder?

    /** One handler for the tab, so onDestroy can drop the pending hide of the seek bar. */
    val cameraFilterHandler: Handler
        get() = filterHandler

    fun initCameraFilter() {
        // The finders read the view's context and current size through this controller to compute
        // gesture values.
        val controller = object : GestureFinder.Controller {
            override fun getContext(): Context = cameraView.context
            override fun getWidth(): Int = cameraView.width
            override fun getHeight(): Int = cameraView.height
        }
        val tap = TapGestureFinder(controller).also { it.isActive = true }
        val scroll = ScrollGestureFinder(controller).also { it.isActive = true }
        tapGestureFinder = tap
        scrollGestureFinder = scroll
        cameraView.setOnTouchListener { _, event ->
            when {
                // The scroll finder is asked only when the tap finder does not claim the event.
                tap.onTouchEvent(event) -> {
                    if (tap.gesture == Gesture.TAP) TemplateColorLiveData.changeTemplateColor()
                }
                scroll.onTouchEvent(event) -> onCameraGesture(scroll)
            }
            if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
                // Lifting the finger gives paging back to the view pager and starts hiding the bar.
                timeStampActivity?.viewPagerUserInputEnabled(true)
                if (isCameraFilterUse) {
                    isCameraFilterUse = false
                    hideBrightnessSeekBar()
                }
            }
            // Returning true consumes every touch, so CameraView's own touch handling does not
            // run.
            true
        }
        // Starts neutral, with no exposure correction and the bar in the middle.
        resetCameraFilter()
    }

    fun resetCameraFilter() {
        // Exposure is only set on an open camera, while the bar resets either way.
        if (cameraView.isOpened) {
            cameraView.exposureCorrection = 0f
        }
        brightnessSeekBar.progress = 100
    }

    private fun onCameraGesture(source: GestureFinder) {
        if (source.gesture != Gesture.SCROLL_VERTICAL) return
        // With no camera options yet, or a camera without exposure correction, the drag does
        // nothing.
        val options = cameraView.cameraOptions ?: return
        if (!options.isExposureCorrectionSupported) return
        // Paging is blocked during a vertical drag so the drag changes brightness instead of the page.
        timeStampActivity?.viewPagerUserInputEnabled(false)
        val min = options.exposureCorrectionMinValue
        val max = options.exposureCorrectionMaxValue
        val value = source.computeValue(cameraView.exposureCorrection, min, max)
        cameraView.exposureCorrection = value
        isCameraFilterUse = true
        showBrightnessSeekBar()
        // Maps the correction onto 0..200: with min -2 and max 2, a value of 0 gives 100 and a
        // value of 1 gives 150.
        brightnessSeekBar.progress = ((value - min) / (max - min) * 200).toInt()
    }

    private fun showBrightnessSeekBar() {
        // Cancels a pending hide and any running fade, so a new drag keeps the bar fully visible.
        cameraFilterHandler.removeCallbacksAndMessages(null)
        brightnessSeekBar.animate().cancel()
        brightnessSeekBar.alpha = 1.0f
        brightnessSeekBar.visible()
    }

    /** The bar waits 500 ms, fades over 250 ms, then becomes INVISIBLE. */
    private fun hideBrightnessSeekBar() {
        // There is nothing to hide if the bar is not visible; otherwise any earlier pending hide
        // is replaced.
        if (brightnessSeekBar.visibility != View.VISIBLE) return
        cameraFilterHandler.removeCallbacksAndMessages(null)
        cameraFilterHandler.postDelayed({
            brightnessSeekBar.animate().alpha(0.0f).setDuration(250)
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        brightnessSeekBar.invisible()
                    }
                })
        }, 500)
    }

    companion object {
        /**
         * Created on first use on the main looper. Because it lives in the companion, every
         * implementer shares this one handler, so removeCallbacksAndMessages(null) clears all of
         * their posts.
         */
        private val filterHandler by lazy { Handler(Looper.getMainLooper()) }
    }
}
