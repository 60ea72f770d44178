/*
 * Runs a one-shot timeout countdown for an ad and SSP pair, calling onFinished once timeoutLimit
 * passes unless stopTimer cancels it first; the list helper finds a timer by its pair.
 */
@file:JvmName("AdLoadTimerKt")

package com.ui.monyapp.ads

import android.os.CountDownTimer
import kotlin.Pair

data class AdLoadTimer(
    val type: Pair<AdType, SSPType>,
    var onFinished: (() -> Unit)? = null,
    val timeoutLimit: Long = 20000L,
    val countDownInterval: Long = 1000L
) {

    private var countDownTimer: CountDownTimer? = null

    fun startTimer() {
        // Cancels any earlier countdown so that restarting never leaves two timers firing for one
        // pair.
        countDownTimer?.cancel()
        countDownTimer = object : CountDownTimer(timeoutLimit, countDownInterval) {
            // Ticks are ignored; only the end of timeoutLimit, 20000 ms by default, matters.
            override fun onTick(millisUntilFinished: Long) {}
            override fun onFinish() {
                onFinished?.invoke()
                stopTimer()
            }
        }
        countDownTimer?.start()
    }

    fun stopTimer() {
        countDownTimer?.cancel()
        countDownTimer = null
    }
}

/**
 * Returns the first timer whose pair matches, or null when none does.
 */
fun List<AdLoadTimer>.getTimerByAdType(type: Pair<AdType, SSPType>) =
    this.filter { it.type == type }.getOrNull(0)
