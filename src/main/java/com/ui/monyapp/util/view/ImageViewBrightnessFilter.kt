package com.ui.monyapp.util.view

import android.graphics.LightingColorFilter
import android.widget.ImageView

object ImageViewBrightnessFilter {

    // Repeats the value into the red, green and blue channels
    fun spread(progress: Int): Int {
        // For 0..255, 16 gives 0x101010; larger values spill into neighbouring channels.
        return 65536 * progress + progress * 256 + progress * 1
    }

    fun setFilter(imageView: ImageView, mul: Int, add: Int) {
        imageView.colorFilter = LightingColorFilter(mul, add)
    }
}
