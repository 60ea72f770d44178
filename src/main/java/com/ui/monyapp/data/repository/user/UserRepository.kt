/*
 * Declares a token-taking suspend call that returns the user's points.
 */
package com.ui.monyapp.data.repository.user

import com.ui.monyapp.data.api.response.UserPointResponse

interface UserRepository {
    suspend fun getUserPoints(token : String) : UserPointResponse
}
