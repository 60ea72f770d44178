/*
 * Extension helpers for views that switch visibility, draw a view into a new bitmap, and animate
 * vertical translation and alpha while passing start and end events to optional callbacks.
 */
package com.ui.monyapp.extensions

import android.animation.Animator
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.animation.Interpolator

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

fun View.gone() {
    visibility = View.GONE
}

/**
 * True makes the view visible; false uses GONE rather than INVISIBLE, so the view also stops
 * taking layout space.
 */
fun View.visible(state: Boolean) {
    if (state) visible() else gone()
}

fun View.toBitmap(): Bitmap {
    // Focus and pressed state are cleared first so their highlights stay out of the snapshot; the
    // view must already be laid out, since createBitmap rejects a zero width or height.
    this.clearFocus()
    this.isPressed = false
    this.invalidate()
    val bitmap = Bitmap.createBitmap(this.width, this.height, Bitmap.Config.ARGB_8888)
    this.draw(Canvas(bitmap))
    return bitmap
}

/**
 * animate view translationY and alpha
 */
fun View.animateTranslationY(
    valueY: Float, alpha: Float = 1f,
    duration: Long = 350L,
    interpolator: Interpolator,
    animationStartFun: (() -> Unit)? = null,
    animationEndFun: (() -> Unit)? = null
) {
    // Only the single-argument start and end callbacks are forwarded; the isReverse overloads
    // defer to the interface defaults, which call those single-argument versions.
    val animatorListener = object : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator, isReverse: Boolean) {
            super.onAnimationStart(animation, isReverse)
        }
        override fun onAnimationStart(animation: Animator) {
            animationStartFun?.let { it() }
        }
        override fun onAnimationEnd(animation: Animator, isReverse: Boolean) {
            super.onAnimationEnd(animation, isReverse)
        }
        override fun onAnimationCancel(animation: Animator) {}
        override fun onAnimationRepeat(animation: Animator) {}

        override fun onAnimationEnd(animation: Animator) {
            animationEndFun?.let { it() }
        }
    }
    // translationY sets an absolute offset, not a delta.
    this.animate().translationY(valueY).alpha(alpha).setDuration(duration)
        .setInterpolator(interpolator).setListener(animatorListener).start()
}
