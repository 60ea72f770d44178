/*
 * Declares the network-facing source of the current-time response.
 */
package com.ui.monyapp.data.repository.timestamp.remote

import com.ui.monyapp.data.api.response.TimeStampCurrentTimeResponse

interface TimeStampRemoteDataSource {
    suspend fun getCurrentTime(): TimeStampCurrentTimeResponse
}
