package com.ui.monyapp.ads

/**
 * Passed with each tracked ad event to tag which source served it.
 */
enum class SSPType {
    MAX_RV,
    ADMOB_RV,
}
