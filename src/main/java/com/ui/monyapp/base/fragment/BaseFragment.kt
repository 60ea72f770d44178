/*
 * Base for fragments. Subclasses supply initView, which runs on each onViewCreated, and every
 * lifecycle callback passes its name to a private logging hook that does nothing. Menu visibility
 * changes are copied into a public flag.
 */
package com.ui.monyapp.base.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment

abstract class BaseFragment : Fragment() {

    var isFragmentVisible = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        loggingLifeCycle("onCreate")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs again each time the view is recreated, for example on return from the back
        // stack, so it must not assume first-time setup.
        initView()
        loggingLifeCycle("onViewCreated")
    }

    abstract fun initView()

    override fun onResume() {
        super.onResume()
        loggingLifeCycle("onResume")
    }

    override fun onPause() {
        super.onPause()
        loggingLifeCycle("onPause")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        loggingLifeCycle("onDestroyView")
    }

    override fun onDestroy() {
        super.onDestroy()
        loggingLifeCycle("onDestroy")
    }

    override fun setMenuVisibility(menuVisible: Boolean) {
        super.setMenuVisibility(menuVisible)
        // Stays false until the first setMenuVisibility call, and is set after super with the
        // value just applied.
        isFragmentVisible = menuVisible
    }

    // Lifecycle logging hook, currently a no-op
    private fun loggingLifeCycle(lifeCycle: String) {}
}
