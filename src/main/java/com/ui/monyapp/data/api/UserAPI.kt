/*
 * Fetches the user's points, sending the token in a header.
 */
package com.ui.monyapp.data.api

import com.ui.monyapp.data.api.response.UserPointResponse
import retrofit2.http.GET
import retrofit2.http.Header

interface UserAPI {

    /**
     * The leading slash resolves against the host root and ignores any path in the base URL.
     */
    @GET("/store/users/point")
    suspend fun getUserPoints(@Header("authorization") token: String): UserPointResponse

}
