/*
 * Stores the full-screen ad's SSP type and timeout in SSP preferences under two fixed keys. When
 * nothing has been stored yet, it falls back to the defaults from getDefaultAdInfo.
 */
package com.ui.monyapp.data.repository.ad.local

import com.ui.monyapp.ads.getDefaultAdInfo
import kr.co.diordna.simplesharedpreferences.SSP

class AdLocalDataSourceImpl : AdLocalDataSource {

    /**
     * Computed once per instance. The first component's name is the fallback type, and the second
     * component is the fallback timeout.
     */
    private val defaultAdInfo = getDefaultAdInfo()
    private val defaultAdSSPType = defaultAdInfo.first
    private val defaultAdTimeout = defaultAdInfo.second

    override fun updateFullScreenAdInfo(sspType: String, timeout: Long) {
        SSP.edit()
            .putString("MEDIATION_SSPTYPE", sspType)
            .putLong("MEDIATION_TIMEOUT", timeout)
            .apply()
    }

    override fun getSSPType(): String =
        SSP.getString("MEDIATION_SSPTYPE", defaultAdSSPType.name)

    override val fullScreenAdTimeout: Long
        get() = SSP.getLong("MEDIATION_TIMEOUT", defaultAdTimeout)

}
