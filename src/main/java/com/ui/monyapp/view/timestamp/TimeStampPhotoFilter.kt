/*
 * Lets a vertical scroll on the photo change its brightness and a tap request a template colour
 * change, with a vertical seek bar showing the level. initPhotoFilter must run first: it builds
 * the tap and scroll finders, applies the starting filter and installs the touch listener that
 * feeds both finders. Vertical scrolls go through onGesture, which updates photoFilter, filterMul
 * and filterAdd together, pushes them to the image, and shows the seek bar. Lifting the finger
 * hides the bar again after a delay, and resetImageFilter puts all three values back to their
 * starting state.
 */
package com.ui.monyapp.view.timestamp

import android.animation.Animator
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import com.otaliastudios.cameraview.gesture.Gesture
import com.otaliastudios.cameraview.gesture.GestureFinder
import com.otaliastudios.cameraview.gesture.ScrollGestureFinder
import com.otaliastudios.cameraview.gesture.TapGestureFinder
import com.ui.monyapp.extensions.invisible
import com.ui.monyapp.extensions.visible
import com.ui.monyapp.util.view.ImageViewBrightnessFilter
import com.ui.monyapp.util.view.TimeStampVerticalSeekBar
import com.ui.monyapp.view.timestamp.livedata.TemplateColorLiveData

interface TimeStampPhotoFilter {
    var isPhotoFilterUse: Boolean

    /**
     * Every call through this uses a safe call, so when it is null the pager toggling is simply
     * skipped.
     */
    val timeStampActivity: TimeStampActivityCallback?

    val photoFilterHandler: Handler
        get() = Handler(Looper.getMainLooper())
    val brightnessSeekBar: TimeStampVerticalSeekBar

    var tapGestureFinder: TapGestureFinder?
    var scrollGestureFinder: ScrollGestureFinder?

    val photoGestureController: GestureFinder.Controller
        get() = object : GestureFinder.Controller {
            // Gesture finders measure movement against this controller, so scroll distances are
            // relative to the photo view's own size.
            override fun getContext(): Context {
                return photoView.context
            }

            override fun getWidth(): Int {
                return photoView.width
            }

            override fun getHeight(): Int {
                return photoView.height
            }
        }
    val photoView: ImageView
    /**
     * Brightness level edited by scrolling: kept between 0 and 2 by onGesture, set to 1 on reset,
     * and shown on the seek bar multiplied by 100.
     */
    var photoFilter: Float
    /**
     * Above a level of 100 only filterAdd is recomputed, so this keeps whatever the last level at
     * or below 100 produced.
     */
    var filterMul: Int
    var filterAdd: Int

    /**
     * When the photo is hidden no listener or finder is created, and only the seek bar progress is
     * set.
     */
    fun initPhotoFilter() {
        if (photoView.visibility == View.VISIBLE) {
            tapGestureFinder = TapGestureFinder(photoGestureController)
            scrollGestureFinder = ScrollGestureFinder(photoGestureController)
            if (tapGestureFinder != null && scrollGestureFinder != null) {
                tapGestureFinder!!.isActive = true
                scrollGestureFinder!!.isActive = true

                filterMul = ImageViewBrightnessFilter.spread(255)
                // filterAdd is applied as it stands here, not reset to 0.
                ImageViewBrightnessFilter.setFilter(photoView, filterMul, filterAdd)

                // The tap finder sees each event first, and an event it claims never reaches the
                // scroll finder.
                photoView.setOnTouchListener { _, event ->
                    when {
                        // 탭 제스처인 경우
                        tapGestureFinder!!.onTouchEvent(event) -> {
                            tapGestureFinder?.gesture.let {
                                if (it == Gesture.TAP) {
                                    TemplateColorLiveData.changeTemplateColor()
                                }
                            }
                        }
                        scrollGestureFinder!!.onTouchEvent(event) -> {
                            onGesture(scrollGestureFinder!!)

                            // Finger lift is handled only when the scroll finder accepted this
                            // event, which re-enables pager swiping and hides the bar.
                            if (event.action == MotionEvent.ACTION_UP) {
                                timeStampActivity?.viewPagerUserInputEnabled(true)

                                if (isPhotoFilterUse) {
                                    isPhotoFilterUse = false
                                    hideBrightnessSeekBar()
                                }
                            }

                        }
                    }
                    // Returning true for every event makes the photo view consume the whole touch
                    // stream.
                    true
                }
            }
        }
        // 100 matches a photoFilter of 1, and this runs whether or not the photo is visible.
        brightnessSeekBar.progress = 100
    }

    private fun onGesture(source: GestureFinder) {
        when (source.gesture) {
            Gesture.SCROLL_VERTICAL -> {
                // Pager swiping is disabled while the vertical scroll is in progress.
                timeStampActivity?.viewPagerUserInputEnabled(false)

                val oldFilter = photoFilter
                // The result stays within the 0 to 2 bounds, so a level of 2 cannot be pushed
                // higher.
                val computeValue = source.computeValue(oldFilter, 0f, 2f)
                if (computeValue != oldFilter) {
                    photoFilter = computeValue

                    val value = (photoFilter * 100).toInt()
                    // For example 1.3 gives 130, so filterAdd becomes spread(30).
                    if (value > 100) {
                        filterAdd = ImageViewBrightnessFilter.spread(value - 100)
                    } else {
                        filterAdd = 0

                        // For example 0.55 gives 55, which falls in the 51 to 60 band and gives
                        // spread(170); 1.0 gives 100 plus 155, the same spread(255) used at init.
                        val _filterMul = when (value) {
                            in 91 until 101 -> {
                                155
                            }
                            in 81 until 91 -> {
                                145
                            }
                            in 71 until 81 -> {
                                135
                            }
                            in 61 until 71 -> {
                                125
                            }
                            in 51 until 61 -> {
                                115
                            }
                            in 41 until 51 -> {
                                105
                            }
                            in 31 until 41 -> {
                                95
                            }
                            in 21 until 31 -> {
                                85
                            }
                            in 11 until 21 -> {
                                75
                            }
                            in 0 until 11 -> {
                                65
                            }
                            else -> {
                                0
                            }
                        }
                        filterMul = ImageViewBrightnessFilter.spread(value + _filterMul)
                    }
                    ImageViewBrightnessFilter.setFilter(photoView, filterMul, filterAdd)

                    isPhotoFilterUse = true
                    showBrightnessSeekBar()
                    // Seek bar mirrors the new level, for example 0.55 gives progress 55.
                    brightnessSeekBar.progress = (computeValue * 100).toInt()
                } else {
                    isPhotoFilterUse = true
                    showBrightnessSeekBar()
                }

            }
            else -> {
                // Other gestures ignored here.
            }
        }
    }

    fun resetImageFilter() {
        if (photoView.visibility == View.VISIBLE) {
            // Clears any filter, then applies the same starting values used in initPhotoFilter.
            photoView.clearColorFilter()
            photoFilter = 1f
            filterMul = 0
            filterAdd = 0

            filterMul = ImageViewBrightnessFilter.spread(255)
            ImageViewBrightnessFilter.setFilter(photoView, filterMul, filterAdd)
            brightnessSeekBar.progress = 100
        }
    }

    private fun showBrightnessSeekBar() {
        if(brightnessSeekBar.visibility == View.INVISIBLE) {
            // Alpha is restored because the hide animation leaves it at 0.
            brightnessSeekBar.alpha = 1.0f
            brightnessSeekBar.visible()

            // Drops any pending delayed hide so it cannot fade the bar during a new scroll.
            photoFilterHandler.removeCallbacksAndMessages(null)
        }
    }

    private fun hideBrightnessSeekBar() {
        if(brightnessSeekBar.visibility == View.VISIBLE) {
            photoFilterHandler.removeCallbacksAndMessages(null)
            // The bar stays visible for 500 ms after the lift, then fades over 250 ms and becomes
            // invisible only when the fade ends.
            photoFilterHandler.postDelayed({
                try {
                    brightnessSeekBar.animate().alpha(0.0f).setDuration(250)
                        .setListener(object: Animator.AnimatorListener{
                        override fun onAnimationRepeat(animation: Animator) {
                        }

                        override fun onAnimationEnd(animation: Animator) {
                            brightnessSeekBar.invisible()
                        }

                        override fun onAnimationCancel(animation: Animator) {
                        }

                        override fun onAnimationStart(animation: Animator) {
                        }
                    })
                } catch (e: Exception) {
                    Log.e("UNPA-LOG", e.toString())
                }

            }, 500)
        }
    }
}
