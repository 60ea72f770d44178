/*
 * Marks a pending interstitial load as timed out in the shared flag that the load callback checks,
 * then tracks the event and notifies adListener.
 */
package com.ui.monyapp.ads

import com.ui.monyapp.UnpaApp
import kotlin.jvm.internal.Ref

internal class AdmobInterstitialTimeout(
    private val isTimeout: Ref.BooleanRef,
    private val type: AdType,
    private val sspType: SSPType,
    private val adListener: FullScreenAdInterstitialListener
): () -> Unit {
    override fun invoke() {
        isTimeout.element = true
        UnpaApp.trackAdEvent(type, sspType, "ad_timeout_app")
        adListener.onTimeout(type)
    }
}
