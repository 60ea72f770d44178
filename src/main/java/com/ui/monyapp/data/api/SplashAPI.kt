/*
 * Declares one call that fetches the review count and returns the parsed body directly.
 */
package com.ui.monyapp.data.api

import com.ui.monyapp.data.api.response.SplashReviewCountResponse
import retrofit2.http.GET

interface SplashAPI {

    @GET("reviews/count")
    suspend fun getReviewCount(): SplashReviewCountResponse
}
