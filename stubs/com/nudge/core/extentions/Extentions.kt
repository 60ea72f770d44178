// Stand-in for the Nudge SDK's Kotlin extensions (not served): view visibility and a string check.
package com.nudge.core.extentions

import android.view.View

fun View.gone() {
    visibility = View.GONE
}

fun View.visible() {
    visibility = View.VISIBLE
}

fun String?.isNotNullOrNotEmpty(): Boolean = !this.isNullOrEmpty()
