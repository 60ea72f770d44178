/*
 * Holds a user point mapped by Gson that stays null when the server omits it.
 */
package com.ui.monyapp.data.api.response

import com.google.gson.annotations.SerializedName
import com.ui.monyapp.base.BaseResponse

data class UserPointResponse(
    @SerializedName("point")
    val point: Int? = null
) : BaseResponse()
