/*
 * When invoked, sets the isTimeout flag, records an ad_timeout_app event and reports onTimeout for
 * a rewarded load; a load callback holding that flag then skips a late ad and stops retrying.
 */
package com.ui.monyapp.ads

import com.ui.monyapp.UnpaApp
import kotlin.jvm.internal.Ref

internal class InitRewardedAdTimeoutLambda(
    private val isTimeout: Ref.BooleanRef,
    private val type: AdType,
    private val sspType: SSPType,
    private val adListener: FullScreenRewardedAdListener
) :
    Function0<Unit> {
    override fun invoke() {
        isTimeout.element = true
        UnpaApp.trackAdEvent(type, sspType, "ad_timeout_app")
        adListener.onTimeout(type)
    }
}
