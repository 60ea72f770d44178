/*
 * Shows the string as a short toast, or does nothing without a context.
 */
package com.ui.monyapp.extensions

import android.content.Context
import android.widget.Toast

fun String.toToast(context: Context?): Toast? {
    return context?.let {
        Toast.makeText(it, this, Toast.LENGTH_SHORT).apply { show() }
    }
}
