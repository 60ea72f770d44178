@file:JvmName("AllowanceElapsedTimeEntityKt")

package com.ui.monyapp.data.entity

import com.ui.monyapp.data.model.AllowanceElapsedTime

/**
 * Copies startDate as it is now; later changes to the entity don't reach the returned model.
 */
fun AllowanceElapsedTimeEntity.toAllowanceElapsedTime(): AllowanceElapsedTime =
    AllowanceElapsedTime(
        broadcastId = broadcastId,
        viewTime = viewTime,
        startDate = startDate
    )
