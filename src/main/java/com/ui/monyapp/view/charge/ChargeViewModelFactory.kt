/*
 * Builds ChargeViewModel from the point string; any non-integer text, e.g. "" or "1,500", becomes
 * 0.
 */
package com.ui.monyapp.view.charge

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras

class ChargeViewModelFactory(private val point: String): ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        return ChargeViewModel(point.toIntOrNull() ?: 0) as T
    }
}
