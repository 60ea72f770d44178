/*
 * Exposes which SSP type to use for full-screen ads, its timeout, and a refresh from the server.
 */
package com.ui.monyapp.data.repository.ad

import com.ui.monyapp.ads.SSPType

interface AdRepository {
    fun getSSPType(): SSPType
    val fullScreenAdTimeout: Long
    suspend fun updateFullScreenAdInfo()
}
