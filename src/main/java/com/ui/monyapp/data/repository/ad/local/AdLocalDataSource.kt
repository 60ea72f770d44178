/*
 * Contract for the locally stored full-screen ad SSP type and timeout.
 */
package com.ui.monyapp.data.repository.ad.local

interface AdLocalDataSource {

    fun updateFullScreenAdInfo(sspType: String, timeout: Long)

    fun getSSPType(): String

    val fullScreenAdTimeout: Long

}
