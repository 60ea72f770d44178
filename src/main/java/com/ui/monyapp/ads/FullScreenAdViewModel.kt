/*
 * Exposes the repository's current SSP type and full-screen ad timeout to the UI, and refreshes
 * full-screen ad info in a coroutine that lives as long as the view model.
 */
package com.ui.monyapp.ads

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ui.monyapp.data.repository.ad.AdRepository
import com.ui.monyapp.data.repository.ad.AdRepositoryImpl
import kotlinx.coroutines.launch

class FullScreenAdViewModel : ViewModel() {

    private val adRepository: AdRepository = AdRepositoryImpl.getInstance()

    var adDetails: SSPType = adRepository.getSSPType()

    /**
     * Each read queries the repository again and overwrites adDetails, so adDetails holds the last
     * value read here.
     */
    val sspType: SSPType get() {
        adDetails = adRepository.getSSPType()
        return adDetails
    }

    val fullScreenAdTimeout: Long get() = adRepository.fullScreenAdTimeout

    fun refreshFullScreenAdInfo() {
        viewModelScope.launch {
            adRepository.updateFullScreenAdInfo()
        }
    }
}
