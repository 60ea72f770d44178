/*
 * Declares the single suspend call that yields the server's current-time response.
 */
package com.ui.monyapp.data.repository.timestamp

import com.ui.monyapp.data.api.response.TimeStampCurrentTimeResponse

interface TimeStampRepository {
    suspend fun getCurrentTime(): TimeStampCurrentTimeResponse
}
