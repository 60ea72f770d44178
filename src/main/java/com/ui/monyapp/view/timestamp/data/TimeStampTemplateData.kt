/*
 * One template row: its type, its thumbnail, and flags the adapter changes in place.
 */
package com.ui.monyapp.view.timestamp.data

data class TimeStampTemplateData(
    val templateType: TimeStampTemplateType,
    val thumbnailResourceId: Int,
    var isSelected: Boolean = false,
    var isDarkMode: Boolean = false
)
