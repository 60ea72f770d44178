/*
 * Fetches the splash review count over the network through the shared Retrofit client in API.
 */
package com.ui.monyapp.data.repository.splash.remote

import com.ui.monyapp.data.api.API
import com.ui.monyapp.data.api.SplashAPI
import com.ui.monyapp.data.api.response.SplashReviewCountResponse

class SplashRemoteDataSourceImpl : SplashRemoteDataSource {
    override suspend fun getReviewCount(): SplashReviewCountResponse {
        // Asks Retrofit for a SplashAPI proxy on every call and returns its getReviewCount result
        // unchanged.
        return API.retrofit.create(SplashAPI::class.java).getReviewCount()
    }
}
