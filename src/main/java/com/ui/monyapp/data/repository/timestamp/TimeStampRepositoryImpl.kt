/*
 * Gets the current time by delegating each call to its own remote data source. The companion
 * object keeps one shared repository: getInstance builds and stores one when none is stored.
 * setTimeStampRepository can swap the stored value or clear it to null.
 */
package com.ui.monyapp.data.repository.timestamp

import com.ui.monyapp.data.api.response.TimeStampCurrentTimeResponse
import com.ui.monyapp.data.repository.timestamp.remote.TimeStampRemoteDataSource
import com.ui.monyapp.data.repository.timestamp.remote.TimeStampRemoteDataSourceImpl

class TimeStampRepositoryImpl : TimeStampRepository {

    /**
     * Created together with the repository, and used for every getCurrentTime call it receives.
     */
    private val timeStampRemoteDataSource: TimeStampRemoteDataSource = TimeStampRemoteDataSourceImpl()

    override suspend fun getCurrentTime(): TimeStampCurrentTimeResponse {
        return timeStampRemoteDataSource.getCurrentTime()
    }

    companion object {
        /**
         * Shared across all callers of getInstance until setTimeStampRepository changes it.
         */
        private var timeStampRepository: TimeStampRepository? = null

        fun getTimeStampRepository() = timeStampRepository

        fun setTimeStampRepository(repository: TimeStampRepository?) {
            this.timeStampRepository = repository
        }

        /**
         * Builds the instance inside the companion's lock only after an unlocked read found no
         * stored instance; otherwise returns that stored one.
         */
        fun getInstance(): TimeStampRepository {
            var instance = getTimeStampRepository()
            if (instance == null) {
                synchronized(this) {
                    instance = TimeStampRepositoryImpl()
                    setTimeStampRepository(instance)
                }
            }

            // Always assigned by now, either from the stored field or from the construction above.
            return instance!!
        }
    }

}
