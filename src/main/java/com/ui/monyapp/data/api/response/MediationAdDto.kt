/*
 * Holds one mediation ad setting whose order is already resolved to SSPType values.
 */
package com.ui.monyapp.data.api.response

import com.ui.monyapp.ads.SSPType

data class MediationAdDto(
    val order: List<SSPType>,
    val type: String,
    val timeout: Long,
)
