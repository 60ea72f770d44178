/*
 * Keeps one process-wide callback for the permission activity's result. The callback runs at most
 * once per registration, so initListener must be called again before each launch.
 */
package com.ui.monyapp.view.permission

import android.util.Log

/**
 * Holds the callback that receives the result of TransparentPermissionActivity
 */
object TransparentPermissionActivityListener {

    private var isInitListener = false

    private var listener: ((Boolean) -> Unit)? = null

    fun initListener(listener: ((Boolean) -> Unit)? = null) {
        this.listener = listener
        this.isInitListener = listener != null
    }

    fun listener(result: Boolean) {
        if (listener != null) {
            listener?.invoke(result)
        } else {
            Log.e("UNPA-LOG", "TransparentPermissionActivityListener, listener is null")
        }
        // Clearing after delivery means a second report only logs.
        clearListener()
    }

    fun clearListener() {
        isInitListener = false
        listener = null
    }

}
