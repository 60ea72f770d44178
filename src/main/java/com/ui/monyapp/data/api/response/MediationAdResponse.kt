/*
 * Converts a raw mediation setting into a MediationAdDto by mapping its order strings to SSPType
 * values, and picks the video entry from a list of DTOs.
 */
package com.ui.monyapp.data.api.response

import com.ui.monyapp.ads.SSPType

data class MediationAdResponse(
    val type: String,
    val timeout: Long,
    val order: List<String>?,
) {
    fun toDto(): MediationAdDto {
        val order = getOrderList(order)
        return MediationAdDto(
            order = order,
            type = type,
            timeout = timeout
        )
    }

    // Keeps only names that match a known SSPType, in their original order.
    private fun getOrderList(order: List<String>?): List<SSPType> {
        // A null order throws IllegalStateException, so toDto fails rather than returning an empty
        // order.
        checkNotNull(order)
        val types = SSPType.values().map { it.name }
        // Unknown names are filtered out first, so valueOf cannot throw here.
        return order.filter { it in types }.map { SSPType.valueOf(it) }
    }
}

/**
 * Throws NoSuchElementException when no entry has type VIDEO.
 */
val List<MediationAdDto>.videoAdDto: MediationAdDto
    get() = this.first { it.type == "VIDEO" }
