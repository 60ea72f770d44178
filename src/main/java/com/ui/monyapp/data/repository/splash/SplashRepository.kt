/*
 * Declares the single suspend call that yields the splash review-count response.
 */
package com.ui.monyapp.data.repository.splash

import com.ui.monyapp.data.api.response.SplashReviewCountResponse

interface SplashRepository {
    suspend fun getReviewCount() : SplashReviewCountResponse
}
