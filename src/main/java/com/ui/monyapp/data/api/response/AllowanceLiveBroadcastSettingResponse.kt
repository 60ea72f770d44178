/*
 * Holds live broadcast settings mapped by Gson as three Long values, and extends BaseResponse like
 * the other responses here.
 */
package com.ui.monyapp.data.api.response

import com.google.gson.annotations.SerializedName
import com.ui.monyapp.base.BaseResponse

data class AllowanceLiveBroadcastSettingResponse(
    @SerializedName("maxCash")
    val maxCash: Long,
    @SerializedName("redirectTime")
    val redirectTime: Long,
    @SerializedName("viewTime")
    val viewTime: Long,
) : BaseResponse()
