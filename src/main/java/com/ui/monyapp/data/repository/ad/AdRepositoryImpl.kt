/*
 * Chooses the full-screen ad SSP type and timeout. updateFullScreenAdInfo reads server data and
 * saves the first mediation entry and its timeout in local storage. getSSPType and
 * fullScreenAdTimeout then read that stored state back. If any step of the refresh fails, the
 * defaults from getDefaultAdInfo are saved instead.
 */
package com.ui.monyapp.data.repository.ad

import com.ui.monyapp.ads.SSPType
import com.ui.monyapp.ads.getDefaultAdInfo
import com.ui.monyapp.data.api.response.videoAdDto
import com.ui.monyapp.data.repository.ad.local.AdLocalDataSource
import com.ui.monyapp.data.repository.ad.local.AdLocalDataSourceImpl
import com.ui.monyapp.data.repository.ad.remote.AdRemoteDataSource
import com.ui.monyapp.data.repository.ad.remote.AdRemoteDataSourceImpl

class AdRepositoryImpl : AdRepository {
    private val adLocalDataSource: AdLocalDataSource = AdLocalDataSourceImpl()
    private val adRemoteDataSource: AdRemoteDataSource = AdRemoteDataSourceImpl()
    /**
     * The defaults are read once, when the repository is constructed, and are reused for every
     * fallback.
     */
    private val defaultAdInfo: Pair<SSPType, Long> = getDefaultAdInfo()
    private val defaultAdSSPType = defaultAdInfo.first
    private val defaultAdTimeout = defaultAdInfo.second

    // Picks the first SSP type whose name contains the stored value, falling back to the default.
    override fun getSSPType(): SSPType =
        runCatching {
            // Matching is by substring, so a stored value found inside several names picks the one
            // declared first; with no match, first throws and the default is returned.
            adLocalDataSource.getSSPType().let { sspType ->
                SSPType.values().first { it.name.contains(sspType) }
            }
        }.getOrDefault(defaultAdSSPType)

    /**
     * Read from local storage on each access, so it reflects the latest updateFullScreenAdInfo.
     */
    override val fullScreenAdTimeout: Long
        get() = adLocalDataSource.fullScreenAdTimeout

    override suspend fun updateFullScreenAdInfo() {
        runCatching {
            val adData = adRemoteDataSource.readAdData()
            val videoAdDto = adData.videoAdDto

            // An empty order list makes first throw, which sends control to onFailure and stores
            // the defaults.
            val mediationType = videoAdDto.order.first()
            val timeout = videoAdDto.timeout
            adLocalDataSource.updateFullScreenAdInfo(mediationType.name, timeout)
        }.onFailure {
            adLocalDataSource.updateFullScreenAdInfo(defaultAdSSPType.name, defaultAdTimeout)
        }
    }

    companion object {
        private var adRepository: AdRepository? = null

        fun getAdRepository() = adRepository

        fun setAdRepository(repository: AdRepository?) {
            adRepository = repository
        }

        /**
         * Passing null to setAdRepository makes the next call here create and store a fresh
         * instance.
         */
        fun getInstance(): AdRepository =
            adRepository ?: synchronized(this) {
                AdRepositoryImpl().also { adRepository = it }
            }
    }
}
