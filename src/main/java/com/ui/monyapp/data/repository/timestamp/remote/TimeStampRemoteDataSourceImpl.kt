/*
 * Requests the current time from the server through a TimeStampAPI service made from the shared
 * Retrofit client.
 */
package com.ui.monyapp.data.repository.timestamp.remote

import com.ui.monyapp.data.api.API
import com.ui.monyapp.data.api.TimeStampAPI
import com.ui.monyapp.data.api.response.TimeStampCurrentTimeResponse

class TimeStampRemoteDataSourceImpl : TimeStampRemoteDataSource {
    override suspend fun getCurrentTime(): TimeStampCurrentTimeResponse {
        // The repository's getCurrentTime maps to the service's getTimeStampInfo method, and the
        // proxy is created again on each call.
        return API.retrofit.create(TimeStampAPI::class.java).getTimeStampInfo()
    }
}
