/*
 * Decides for each touch whether the parent may take the drag. It records the down point, claims
 * the gesture at first, then gives it back once the move passes touch slop and is vertical or
 * cannot be scrolled further.
 */
package com.ui.monyapp.util.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import kotlin.math.abs

/**
 * Holds a horizontally scrolling child inside a ViewPager2 page: while the child can still scroll
 * in the drag's direction, the pager is kept from taking the drag.
 */
class NestedScrollableHost @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var initialX = 0f
    private var initialY = 0f

    /**
     * Only the first child is considered.
     */
    private val child: View?
        get() = if (childCount > 0) getChildAt(0) else null

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        handleInterceptTouchEvent(e)
        // The host never intercepts a touch itself; it only changes whether the parent may.
        return super.onInterceptTouchEvent(e)
    }

    private fun handleInterceptTouchEvent(e: MotionEvent) {
        val child = child ?: return
        // A child that cannot scroll either way leaves the parent's handling unchanged.
        if (!child.canScrollHorizontally(-1) && !child.canScrollHorizontally(1)) return
        when (e.action) {
            MotionEvent.ACTION_DOWN -> {
                initialX = e.x
                initialY = e.y
                parent?.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = e.x - initialX
                val dy = e.y - initialY
                if (abs(dx) > touchSlop || abs(dy) > touchSlop) {
                    // A vertical drag goes to the parent; a horizontal one stays while the child can
                    // still move that way.
                    val keep = abs(dx) > abs(dy) && child.canScrollHorizontally(if (dx < 0) 1 else -1)
                    parent?.requestDisallowInterceptTouchEvent(keep)
                }
            }
        }
    }
}
