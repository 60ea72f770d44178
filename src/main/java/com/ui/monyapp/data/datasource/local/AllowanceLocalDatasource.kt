/*
 * Local storage contract for per-broadcast view time, mirroring the DAO's operations one for one.
 */
package com.ui.monyapp.data.datasource.local

import com.ui.monyapp.data.entity.AllowanceElapsedTimeEntity

interface AllowanceLocalDatasource {
    suspend fun getLiveViewTime(id: String): AllowanceElapsedTimeEntity?
    suspend fun insertViewTime(elapsedTimeEntity: AllowanceElapsedTimeEntity)
    suspend fun updateViewTimes(broadcastId: String, elapsedTimeMillis: Long, startDate: Long)
    suspend fun deleteLiveViewTime(id: String)
    suspend fun deleteBeforeLiveViewTimes(date: Long)
    /**
     * Unlike the DAO method, this reports no deleted-row count.
     */
    suspend fun clearLiveViewTimeTable()
}
