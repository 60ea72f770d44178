/*
 * Fetches the server's current time; because there is no Response wrapper, a non-2xx reply throws
 * instead of returning a body.
 */
package com.ui.monyapp.data.api

import com.ui.monyapp.data.api.response.TimeStampCurrentTimeResponse
import retrofit2.http.GET

interface TimeStampAPI {

    @GET("current-time")
    suspend fun getTimeStampInfo(): TimeStampCurrentTimeResponse

}
