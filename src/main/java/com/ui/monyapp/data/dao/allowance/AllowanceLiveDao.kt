/*
 * Room DAO keeping one accumulated view-time row per broadcastId in the live broadcast view-time
 * table. Lookups return null when no row matches, and inserts replace any conflicting row.
 * updateViewTimes chains that lookup and insert inside one transaction, so the read and the write
 * of the total are applied together. The other methods delete rows by id, by start time, or all at
 * once.
 */
package com.ui.monyapp.data.dao.allowance

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.ui.monyapp.data.database.UnpaDatabase
import com.ui.monyapp.data.entity.AllowanceElapsedTimeEntity

@Dao
interface AllowanceLiveDao {

    @Query("SELECT * FROM ${UnpaDatabase.LIVE_BROADCAST_VIEW_TIME_TABLE} WHERE broadcastId = :id")
    suspend fun getLiveViewTime(id: String): AllowanceElapsedTimeEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertViewTime(elapsedTimeEntity: AllowanceElapsedTimeEntity)

    // Adds the elapsed time to the stored view time, creating the row if it does not exist yet
    @Transaction
    suspend fun updateViewTimes(broadcastId: String, elapsedTimeMillis: Long, startDate: Long) {
        // A missing row starts from zero with the given startDate, while an existing row keeps its
        // original start time. Example: stored 5000 ms plus elapsed 2000 ms writes 7000 ms.
        val existingEntity = getLiveViewTime(broadcastId)
            ?: AllowanceElapsedTimeEntity(broadcastId, 0L, startDate)
        val updatedEntity = existingEntity.copy(viewTime = existingEntity.viewTime + elapsedTimeMillis)
        insertViewTime(updatedEntity)
    }

    @Query("DELETE FROM ${UnpaDatabase.LIVE_BROADCAST_VIEW_TIME_TABLE} WHERE broadcastId = :id")
    suspend fun deleteLiveViewTime(id: String)

    /**
     * The comparison is strict, so rows whose start time equals date are kept.
     */
    @Query("DELETE FROM ${UnpaDatabase.LIVE_BROADCAST_VIEW_TIME_TABLE} WHERE startTimeMillis < :date")
    suspend fun deleteBeforeLiveViewTimes(date: Long)

    /**
     * Returns how many rows were removed.
     */
    @Query("DELETE FROM ${UnpaDatabase.LIVE_BROADCAST_VIEW_TIME_TABLE}")
    suspend fun clearLiveViewTimeTable(): Int
}
