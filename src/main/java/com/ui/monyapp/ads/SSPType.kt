/*
 * Supported rewarded SSPs, with a default pair of ADMOB_RV and 20000.
 */
@file:JvmName("SSPTypeKt")

package com.ui.monyapp.ads

enum class SSPType {
    MAX_RV,
    ADMOB_RV,
}

fun getDefaultAdInfo(): Pair<SSPType, Long> {
    return Pair(SSPType.ADMOB_RV, 20 * 1000.toLong())
}
