/*
 * Fetches a user's points by handing the token to a UserAPI service built from the shared Retrofit
 * client.
 */
package com.ui.monyapp.data.repository.user.remote

import com.ui.monyapp.data.api.API
import com.ui.monyapp.data.api.UserAPI
import com.ui.monyapp.data.api.response.UserPointResponse

class UserRemoteDataSourceImpl : UserRemoteDataSource {

    /**
     * Creates the Retrofit proxy on each call and passes the token to it unchanged.
     */
    override suspend fun getUserPoints(token: String): UserPointResponse {
        return API.retrofit.create(UserAPI::class.java).getUserPoints(token)
    }

}
