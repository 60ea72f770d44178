/*
 * Declares the live broadcast calls under one path prefix: reading a broadcast's detail and
 * settings, and posting exit and reward events for a broadcast id.
 */
package com.ui.monyapp.data.api

import com.ui.monyapp.data.api.request.AllowanceLiveBroadcastExitRequest
import com.ui.monyapp.data.api.response.AllowanceLiveBroadcastDetailResponse
import com.ui.monyapp.data.api.response.AllowanceLiveBroadcastSettingResponse
import com.ui.monyapp.data.api.response.AllowanceRandomPointResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface LiveBroadcastAPI {
    /**
     * The token goes into the Authorization header exactly as passed; no scheme prefix is added
     * here.
     */
    @GET("$PATH_BROADCASTS/{id}")
    suspend fun getBroadcastDetail(
        @Header("Authorization") token: String,
        @Path("id") id: String
    ): Response<AllowanceLiveBroadcastDetailResponse>

    /**
     * Settings need no token, only the os query.
     */
    @GET("$PATH_BROADCASTS/settings")
    suspend fun getBroadcastSettings(
        @Query("os") os: String
    ): Response<AllowanceLiveBroadcastSettingResponse>

    /**
     * The reply comes wrapped in Response, so callers check isSuccessful before reading the
     * Boolean body.
     */
    @POST("$PATH_BROADCASTS/{id}/exit")
    suspend fun postBoradcastExit(
        @Header("Authorization") token: String,
        @Path("id") id: String,
        @Body body: AllowanceLiveBroadcastExitRequest
    ): Response<Boolean>

    @POST("$PATH_BROADCASTS/{id}/reward")
    suspend fun postLiveRewardPoint(
        @Header("Authorization") token: String,
        @Path("id") broadcastId: String
    ): Response<AllowanceRandomPointResponse>

    /**
     * PATH_BROADCASTS is a compile-time constant, which is what lets it be interpolated into the
     * annotation paths above.
     */
    companion object {
        private const val PATH_BROADCASTS = "broadcasts"
    }

}
