/*
 * Serves the splash review count by forwarding each request to a remote data source it builds
 * itself. The companion object holds one shared instance: getInstance creates and stores it when
 * none is stored, and later calls return the stored one until setSplashRepository replaces or
 * clears it.
 */
package com.ui.monyapp.data.repository.splash

import com.ui.monyapp.data.api.response.SplashReviewCountResponse
import com.ui.monyapp.data.repository.splash.remote.SplashRemoteDataSource
import com.ui.monyapp.data.repository.splash.remote.SplashRemoteDataSourceImpl

class SplashRepositoryImpl : SplashRepository {

    /**
     * Built once per repository instance, so every call through this object reuses the same data
     * source.
     */
    private val splashRemoteDataSource: SplashRemoteDataSource = SplashRemoteDataSourceImpl()

    override suspend fun getReviewCount(): SplashReviewCountResponse {
        return splashRemoteDataSource.getReviewCount()
    }

    companion object {
        private var splashRepository: SplashRepository? = null

        fun getSplashRepository() = splashRepository

        /**
         * Passing null clears the stored instance, so the next getInstance call builds a fresh
         * SplashRepositoryImpl.
         */
        fun setSplashRepository(repository: SplashRepository?) {
            this.splashRepository = repository
        }

        /**
         * Reads the stored instance first. A new one is created and stored under the companion's
         * lock only when that read finds null.
         */
        fun getInstance(): SplashRepository {
            var instance = getSplashRepository()
            if (instance == null) {
                synchronized(this) {
                    instance = SplashRepositoryImpl()
                    setSplashRepository(instance)
                }
            }

            // Not null at this point, because either the stored value or the new one was assigned.
            return instance!!
        }
    }

}
