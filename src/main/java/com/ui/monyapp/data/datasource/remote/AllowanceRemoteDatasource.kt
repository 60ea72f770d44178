/*
 * Contract for server calls about a live broadcast: reading settings and details, reporting an
 * exit with watched time, and requesting a reward. Each returns the raw Retrofit Response, so
 * callers must check the status and body themselves.
 */
package com.ui.monyapp.data.datasource.remote

import com.ui.monyapp.data.api.response.AllowanceLiveBroadcastDetailResponse
import com.ui.monyapp.data.api.response.AllowanceLiveBroadcastSettingResponse
import com.ui.monyapp.data.api.response.AllowanceRandomPointResponse
import retrofit2.Response

interface AllowanceRemoteDatasource {
    /**
     * Elapsed time is given in milliseconds, and converting it is left to the implementation.
     */
    suspend fun postBroadcastExit(token: String, broadcastId: String, elapsedTimeMillis: Long): Response<Boolean>
    suspend fun getBroadcastDetail(token: String, id: String): Response<AllowanceLiveBroadcastDetailResponse>
    suspend fun getBroadcastSettings(): Response<AllowanceLiveBroadcastSettingResponse>
    suspend fun getBroadcastRewared(token: String, id: String): Response<AllowanceRandomPointResponse>
}
