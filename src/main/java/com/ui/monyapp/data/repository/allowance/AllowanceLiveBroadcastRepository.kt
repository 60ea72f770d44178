/*
 * Declares the live-broadcast allowance operations. Server calls return raw Retrofit responses,
 * and the view-time calls cover per-broadcast records kept in local storage.
 */
package com.ui.monyapp.data.repository.allowance

import com.ui.monyapp.data.api.response.AllowanceLiveBroadcastDetailResponse
import com.ui.monyapp.data.api.response.AllowanceLiveBroadcastSettingResponse
import com.ui.monyapp.data.api.response.AllowanceRandomPointResponse
import com.ui.monyapp.data.entity.AllowanceElapsedTimeEntity
import com.ui.monyapp.data.model.AllowanceElapsedTime
import retrofit2.Response

interface AllowanceLiveBroadcastRepository {
    suspend fun getBroadcastSettings(): Response<AllowanceLiveBroadcastSettingResponse>

    suspend fun getBroadcastDetail(
        token: String,
        id: String
    ): Response<AllowanceLiveBroadcastDetailResponse>

    /**
     * The misspelled name is the one implementations must override.
     */
    suspend fun postBoradcastExit(token: String, id: String, viewTime: Long): Response<Boolean>

    suspend fun getBroadcastReward(token: String, id: String): Response<AllowanceRandomPointResponse>

    /**
     * Returns null when no view time is stored for the given id, and the stored model otherwise.
     */
    suspend fun getLiveViewTime(id: String): AllowanceElapsedTime?

    suspend fun insertViewTime(elapsedTimeEntity: AllowanceElapsedTimeEntity)

    suspend fun updateViewTimes(broadcastId: String, elapsedTimeMillis: Long, startDate: Long)

    suspend fun deleteLiveViewTime(id: String)

    suspend fun deleteBeforeLiveViewTimes(date: Long)

    suspend fun clearLiveViewTimeTable()

}
