@file:JvmName("AdLoadTimerKt")

package com.ui.monyapp.ads

import kotlin.Pair

/**
 * Returns the first timer whose type pair matches, or null if none.
 */
fun List<AdLoadTimer>.getTimerByAdType(type: Pair<AdType, SSPType>) =
    this.filter { it.type == type }.getOrNull(0)
