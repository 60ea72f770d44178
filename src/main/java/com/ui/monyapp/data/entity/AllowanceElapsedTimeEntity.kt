/*
 * Defines the Room row for the live broadcast view time table and a function that turns a row into
 * the plain AllowanceElapsedTime model by copying each field.
 */
@file:JvmName("AllowanceElapsedTimeEntityKt")

package com.ui.monyapp.data.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.ui.monyapp.data.database.UnpaDatabase
import com.ui.monyapp.data.model.AllowanceElapsedTime

@Entity(tableName = UnpaDatabase.LIVE_BROADCAST_VIEW_TIME_TABLE)
data class AllowanceElapsedTimeEntity(
    @PrimaryKey
    val broadcastId: String,
    val viewTime: Long,
    // The DAO's queries name this column startTimeMillis.
    @ColumnInfo(name = "startTimeMillis")
    var startDate: Long
)

/**
 * Copies all three fields one to one, so startDate carries the value stored in startTimeMillis.
 */
fun AllowanceElapsedTimeEntity.toAllowanceElapsedTime(): AllowanceElapsedTime =
    AllowanceElapsedTime(
        broadcastId = broadcastId,
        viewTime = viewTime,
        startDate = startDate
    )
