/*
 * Holds the current time as a raw String mapped by Gson, without parsing it.
 */
package com.ui.monyapp.data.api.response

import com.google.gson.annotations.SerializedName
import com.ui.monyapp.base.BaseResponse

data class TimeStampCurrentTimeResponse(
    @SerializedName("time")
    val time: String
) : BaseResponse()
