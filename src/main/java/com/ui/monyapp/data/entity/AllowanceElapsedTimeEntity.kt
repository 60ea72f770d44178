package com.ui.monyapp.data.entity

/**
 * startDate is mutable here but read-only in AllowanceElapsedTime, so only this entity can change
 * it.
 */
data class AllowanceElapsedTimeEntity(
    val broadcastId: String,
    val viewTime: Long,
    var startDate: Long
)
