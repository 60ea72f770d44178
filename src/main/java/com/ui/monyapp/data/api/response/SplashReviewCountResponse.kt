/*
 * Holds a review count mapped by Gson as a BaseResponse.
 */
package com.ui.monyapp.data.api.response

import com.google.gson.annotations.SerializedName
import com.ui.monyapp.base.BaseResponse

data class SplashReviewCountResponse (
    @SerializedName("reviewCount")
    val reviewCount: Int
) : BaseResponse()
