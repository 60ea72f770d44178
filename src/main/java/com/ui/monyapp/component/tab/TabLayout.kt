/*
 * Adds tab wiring to any holder of a material TabLayout, a ViewPager2 and an adapter. Both
 * setTabLayout overloads set the pager's offscreen limit and adapter, tune its inner
 * RecyclerView's overscroll, attach a TabLayoutMediator that labels tabs from a binding factory or
 * a name array, and register a page listener. moveTab, setPagerSwipe and setTabLayoutTextBold then
 * act on those same views.
 */
package com.ui.monyapp.component.tab

import android.graphics.Typeface
import android.util.Log
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator

interface TabLayout {
    val tabLayout: com.google.android.material.tabs.TabLayout
    val viewPager: ViewPager2
    val tabAdapter: RecyclerView.Adapter<*>?

    fun initTabLayout()

    fun moveTab(position: Int, isSmoothScroll: Boolean = true) {
        viewPager.setCurrentItem(position, isSmoothScroll)
    }

    fun setPagerSwipe(isEnabled: Boolean) {
        viewPager.isUserInputEnabled = isEnabled
    }

    fun <B : ViewBinding> setTabLayout(
        bindingBlock: () -> B,
        offscreenPageLimit: Int = -1,
        overScrollMode: Int = RecyclerView.OVER_SCROLL_NEVER,
        pageSelected: ((Int) -> Unit)? = null,
        tabBlock: (B, Int) -> Unit,
    ) {
        // -1 matches ViewPager2's default limit, which leaves keeping offscreen pages to its
        // RecyclerView caching.
        viewPager.offscreenPageLimit = offscreenPageLimit
        viewPager.adapter = tabAdapter

        // ViewPager2 holds its pages in a RecyclerView as its first child. If that child is
        // anything else, the safe cast just skips the overscroll tuning.
        val mRecyclerView: RecyclerView? = viewPager.getChildAt(0) as? RecyclerView
        mRecyclerView?.overScrollMode = overScrollMode

        TabLayoutMediator(tabLayout, viewPager
        ) { tab, position ->
            val b = bindingBlock.invoke()
            tabBlock.invoke(b, position)

            tab.customView = b.root
        }.attach()

        // Each call adds another callback, so calling setTabLayout twice makes pageSelected fire
        // twice per selection.
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                pageSelected?.invoke(position)
            }
        })
    }

    fun setTabLayout(
        tabNames: Array<CharSequence?>,
        offscreenPageLimit: Int = -1,
        overScrollMode: Int = RecyclerView.OVER_SCROLL_NEVER,
        pageSelected: ((Int) -> Unit)? = null,
    ) {
        viewPager.offscreenPageLimit = offscreenPageLimit
        viewPager.adapter = tabAdapter

        val mRecyclerView: RecyclerView? = viewPager.getChildAt(0) as? RecyclerView
        mRecyclerView?.overScrollMode = overScrollMode

        TabLayoutMediator(tabLayout, viewPager
        ) { tab, position ->
            tab.text = tabNames.getOrNull(position) ?: ""
        }.attach()

        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                pageSelected?.invoke(position)
            }
        })
    }

    /**
     * Child 0 is the tab strip. Every TextView inside tab i turns bold when i equals position, so
     * an out-of-range position makes all labels normal.
     */
    fun setTabLayoutTextBold(position: Int) {
        try {
            (tabLayout.getChildAt(0) as? ViewGroup)?.let {
                for (i in 0..<it.childCount) {
                    val tabView: ViewGroup? = it.getChildAt(i) as? ViewGroup
                    tabView?.let { t ->
                        for (j in 0..<t.childCount) {
                            (t.getChildAt(j) as? TextView)?.let { tv ->
                                if (position == i) {
                                    tv.setTypeface(tv.typeface, Typeface.BOLD)
                                } else {
                                    tv.setTypeface(null, Typeface.NORMAL)
                                }
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            Log.e("UNPA-LOG", e.message ?: "TabLayout > setTabLayoutTextBold")
        }
    }
}
