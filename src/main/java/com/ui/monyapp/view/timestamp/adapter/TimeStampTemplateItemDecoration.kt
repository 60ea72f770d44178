/*
 * Insets each list item by half the density-scaled gap on inner sides and by twice the gap at the
 * outer ends. With spaceDp 8 at density 2, space is 16 px, so the first item gets 32 left and 8
 * right, and two neighbours sit 16 apart.
 */
package com.ui.monyapp.view.timestamp.adapter

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spaces the template thumbnails of the horizontal list: a gap between items and at both ends.
 */
class TimeStampTemplateItemDecoration(private val spaceDp: Int = 8) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val space = (spaceDp * view.resources.displayMetrics.density).toInt()
        val position = parent.getChildAdapterPosition(view)
        val last = (parent.adapter?.itemCount ?: 0) - 1
        outRect.left = if (position == 0) space * 2 else space / 2
        outRect.right = if (position == last) space * 2 else space / 2
    }
}
