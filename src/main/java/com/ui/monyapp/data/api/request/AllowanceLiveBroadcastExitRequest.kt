/*
 * Gson serializes this into the exit call's JSON body, which carries a single time field.
 */
package com.ui.monyapp.data.api.request

import com.google.gson.annotations.SerializedName

data class AllowanceLiveBroadcastExitRequest(
    @SerializedName("time")
    val time: Long
)
