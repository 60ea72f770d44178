/*
 * Declares the network-facing source of the splash review-count response.
 */
package com.ui.monyapp.data.repository.splash.remote

import com.ui.monyapp.data.api.response.SplashReviewCountResponse

interface SplashRemoteDataSource {
    suspend fun getReviewCount() : SplashReviewCountResponse
}
