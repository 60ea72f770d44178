/*
 * Retrofit-backed remote datasource that builds the LiveBroadcastAPI service once per instance
 * from the shared API.retrofit. Calls that take a token send it with a Bearer prefix. The settings
 * call takes no token and always passes the fixed platform value android.
 */
package com.ui.monyapp.data.datasource.remote

import com.ui.monyapp.data.api.API
import com.ui.monyapp.data.api.LiveBroadcastAPI
import com.ui.monyapp.data.api.request.AllowanceLiveBroadcastExitRequest
import com.ui.monyapp.data.api.response.AllowanceLiveBroadcastDetailResponse
import com.ui.monyapp.data.api.response.AllowanceLiveBroadcastSettingResponse
import com.ui.monyapp.data.api.response.AllowanceRandomPointResponse
import retrofit2.Response

class AllowanceRemoteDatasourceImpl : AllowanceRemoteDatasource {
    private val service = API.retrofit.create(LiveBroadcastAPI::class.java)

    /**
     * Integer division truncates: 59999 ms is sent as 59 seconds, and anything under 1000 ms is
     * sent as 0.
     */
    override suspend fun postBroadcastExit(token: String, broadcastId: String, elapsedTimeMillis: Long): Response<Boolean> {
        // The server expects the elapsed time in seconds
        val request = AllowanceLiveBroadcastExitRequest(elapsedTimeMillis / 1000)
        return service.postBoradcastExit(getBearerTokenString(token), broadcastId, request)
    }

    override suspend fun getBroadcastDetail(token: String, id: String): Response<AllowanceLiveBroadcastDetailResponse> {
        return service.getBroadcastDetail(getBearerTokenString(token), id)
    }

    override suspend fun getBroadcastSettings(): Response<AllowanceLiveBroadcastSettingResponse> {
        return service.getBroadcastSettings("android")
    }

    override suspend fun getBroadcastRewared(token: String, id: String): Response<AllowanceRandomPointResponse> {
        return service.postLiveRewardPoint(getBearerTokenString(token), id)
    }

    /**
     * Prefixes the raw token with Bearer and a space, without trimming or checking it.
     */
    private fun getBearerTokenString(token: String): String {
        return "Bearer $token"
    }
}
