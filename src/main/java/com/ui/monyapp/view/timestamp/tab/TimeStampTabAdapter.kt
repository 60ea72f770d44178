/*
 * Supplies a two-page ViewPager2 with fragments. Position 0 gets a camera fragment and every other
 * position gets a gallery fragment. startTabPosition decides whether the camera page is marked as
 * the starting page.
 */
package com.ui.monyapp.view.timestamp.tab

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

class TimeStampTabAdapter(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle,
    private val startTabPosition: Int
) : FragmentStateAdapter(
    fragmentManager, lifecycle
) {
    companion object {
        const val TOTAL_RUNNING_COUNT = 2

        const val TAB_CAMERA = 0
        const val TAB_GALLERY = 1
    }

    override fun getItemCount(): Int {
        return TOTAL_RUNNING_COUNT
    }

    override fun createFragment(position: Int): Fragment {
        return when (position) {
            TAB_CAMERA -> {
                // The flag is true only when startTabPosition is 0. For example, a start position
                // of 1 passes false here.
                TimeStampCameraFragment.newInstance(startTabPosition == position)
            }
            else -> {
                TimeStampGalleryFragment.newInstance()
            }
        }
    }
}
