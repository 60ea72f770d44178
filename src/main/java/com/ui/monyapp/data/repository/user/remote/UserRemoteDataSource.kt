/*
 * Declares the network-facing source of a user's points, keyed by token.
 */
package com.ui.monyapp.data.repository.user.remote

import com.ui.monyapp.data.api.response.UserPointResponse

interface UserRemoteDataSource {
    suspend fun getUserPoints(token : String) : UserPointResponse
}
