package com.ui.monyapp

import android.os.Looper
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Runs the main looper (and its clock) while background work finishes, until done holds. */
fun runLooperUntil(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 15000
    while (!done()) {
        if (System.currentTimeMillis() > end) throw AssertionError("timed out")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        Thread.sleep(5)
    }
}
