/*
 * A plain model with no Room annotations, built from the entity by its mapper.
 */
package com.ui.monyapp.data.model

data class AllowanceElapsedTime(
    val broadcastId: String,
    val viewTime: Long,
    val startDate: Long
)
