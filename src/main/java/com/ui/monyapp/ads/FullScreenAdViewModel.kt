package com.ui.monyapp.ads

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ui.monyapp.data.repository.ad.AdRepository
import com.ui.monyapp.data.repository.ad.AdRepositoryImpl
import kotlinx.coroutines.launch

class FullScreenAdViewModel : ViewModel() {

    private val adRepository: AdRepository = AdRepositoryImpl.getInstance()

    /**
     * Read once at construction. getSSPType re-reads it and updates this field.
     */
    var adDetails: SSPType = adRepository.getSSPType()

    fun getSSPType(): SSPType {
        adDetails = adRepository.getSSPType()
        return adDetails
    }

    fun getFullScreenAdTimeout(): Long = adRepository.getFullScreenAdTimeout()

    fun refreshFullScreenAdInfo() {
        // Runs in viewModelScope, so the update is cancelled if the ViewModel is cleared.
        viewModelScope.launch {
            adRepository.updateFullScreenAdInfo()
        }
    }
}
