/*
 * Extension that strips explicit targets from an intent and adds the browsable category. It
 * mutates the receiver in place.
 */
package com.ui.monyapp.extensions

import android.content.Intent

/**
 * Limits an intent that a web page asked for to what a browser may start: a browsable activity
 * that the system picks, never a component or selector that the page named. Returns the intent.
 */
fun Intent.limitToBrowsable(): Intent = apply {
    addCategory(Intent.CATEGORY_BROWSABLE)
    component = null
    selector = null
}
