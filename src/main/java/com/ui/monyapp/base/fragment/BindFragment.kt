/*
 * Base for fragments whose view comes from a data-binding layout: a subclass names layoutId, and
 * onCreateView inflates that layout and keeps the binding for the subclass to use.
 */
package com.ui.monyapp.base.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

/**
 * Inflates layoutId into its binding in onCreateView; binding is usable from then on.
 */
abstract class BindFragment<B : ViewDataBinding> : BaseFragment() {

    abstract val layoutId: Int

    lateinit var binding: B
        private set

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself; reading binding before this runs throws
        // UninitializedPropertyAccessException.
        binding = DataBindingUtil.inflate(inflater, layoutId, container, false)
        return binding.root
    }
}
