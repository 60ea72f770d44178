/*
 * Declares the mediation ad request; the os query defaults to android, so callers may leave it
 * out.
 */
package com.ui.monyapp.data.api

import com.ui.monyapp.data.api.response.MediationAdResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface AdAPI {
    @GET("mediation")
    suspend fun getAdData(@Query("os") os: String = "android"): Response<List<MediationAdResponse>>
}
