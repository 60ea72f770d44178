package com.ui.monyapp.data.api.response

/**
 * Throws NoSuchElementException when no entry has type VIDEO; the first match wins.
 */
val List<MediationAdDto>.videoAdDto: MediationAdDto
    get() = this.first { it.type == "VIDEO" }
