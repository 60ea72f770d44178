/*
 * Draws its value by scaling the fill and moving the thumb rather than resizing views. Setting
 * maxValue or progress, laying out, or a touch in touch mode all recompute the drawing from the
 * current height through updateViews.
 */
package com.ui.monyapp.util.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import com.ui.monyapp.R

/**
 * A vertical bar filled from the bottom up to progress / maxValue, with a thumb at the fill's top.
 * It only shows a value set from code unless vsb_click_to_set_progress lets a touch set it.
 */
class TimeStampVerticalSeekBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    var maxValue = DEFAULT_MAX_VALUE
        set(value) {
            // At least 1, so the division in updateViews never divides by zero.
            field = value.coerceAtLeast(1)
            updateViews()
        }

    var progress = 0
        set(value) {
            // A set progress outside the range is clamped, so a touch above or below the bar gives
            // maxValue or 0.
            field = value.coerceIn(0, maxValue)
            updateViews()
        }

    private val barBackground: View
    private val barProgress: View
    private val thumb: View
    private var clickToSetProgress = false

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_time_stamp_verticalseekbar, this, true)
        // The views must be found before the attributes are read, because setting maxValue and
        // progress calls updateViews, which uses them.
        barBackground = findViewById<View>(R.id.barBackground)!!
        barProgress = findViewById<View>(R.id.barProgress)!!
        thumb = findViewById<View>(R.id.thumb)!!

        val a = context.obtainStyledAttributes(attrs, R.styleable.TimeStampVerticalSeekBar, defStyleAttr, 0)
        try {
            maxValue = a.getInt(R.styleable.TimeStampVerticalSeekBar_vsb_max_value, DEFAULT_MAX_VALUE)
            // Defaults to half of the maxValue just read.
            progress = a.getInt(R.styleable.TimeStampVerticalSeekBar_vsb_progress, maxValue / 2)
            clickToSetProgress = a.getBoolean(R.styleable.TimeStampVerticalSeekBar_vsb_click_to_set_progress, false)
            thumb.visibility = if (a.getBoolean(R.styleable.TimeStampVerticalSeekBar_vsb_show_thumb, true)) VISIBLE else GONE
            barBackground.setBackgroundColor(a.getColor(R.styleable.TimeStampVerticalSeekBar_vsb_bar_background, Color.LTGRAY))
            barProgress.setBackgroundColor(a.getColor(R.styleable.TimeStampVerticalSeekBar_vsb_bar_progress, Color.WHITE))
            // −1 means the attribute is absent, in which case the widths from the layout stay.
            val barWidth = a.getDimensionPixelSize(R.styleable.TimeStampVerticalSeekBar_vsb_bar_width, -1)
            if (barWidth > 0) {
                barBackground.layoutParams.width = barWidth
                barProgress.layoutParams.width = barWidth
            }
        } finally {
            a.recycle()
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // The height is 0 before the first layout, so the drawing is redone once sizes are known.
        updateViews()
    }

    /** Scales rather than resizes the fill, so a new value needs no layout pass. */
    private fun updateViews() {
        val fraction = progress / maxValue.toFloat()
        // The pivot at the bottom makes the scale shrink the fill toward the bottom edge.
        barProgress.pivotY = barProgress.height.toFloat()
        barProgress.scaleY = fraction
        // With a height of 200, a thumb of 20 and progress 25 of 100, the fraction is 0.25 and the
        // thumb moves down 0.75 × 180 = 135.
        thumb.translationY = (1f - fraction) * (height - thumb.height).coerceAtLeast(0)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // The height check avoids dividing by zero before layout.
        if (!clickToSetProgress || height == 0) return super.onTouchEvent(event)
        if (event.action == MotionEvent.ACTION_DOWN || event.action == MotionEvent.ACTION_MOVE) {
            // A touch at y = 50 on a 200‑high bar with maxValue 100 gives (1 − 0.25) × 100 = 75.
            progress = ((1f - event.y / height) * maxValue).toInt()
        }
        // Returning true consumes the gesture, so the move events that follow keep arriving here.
        return true
    }

    companion object {
        private const val DEFAULT_MAX_VALUE = 100
    }
}
