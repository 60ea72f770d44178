@file:JvmName("SSPTypeKt")

package com.ui.monyapp.ads

/**
 * Fallback pairing of ADMOB_RV with 20 * 1000 = 20000 as a Long.
 */
fun getDefaultAdInfo(): Pair<SSPType, Long> {
    return Pair(SSPType.ADMOB_RV, 20 * 1000.toLong())
}
