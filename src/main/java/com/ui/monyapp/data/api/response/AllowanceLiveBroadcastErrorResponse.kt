/*
 * Holds an error body mapped by Gson, with a numeric status code, a message and an error label.
 */
package com.ui.monyapp.data.api.response

import com.google.gson.annotations.SerializedName

data class AllowanceLiveBroadcastErrorResponse(
    @SerializedName("statusCode")
    val statusCode: Int,
    @SerializedName("message")
    val message: String,
    @SerializedName("error")
    val error: String,
)
