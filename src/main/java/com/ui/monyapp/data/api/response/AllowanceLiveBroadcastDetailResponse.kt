/*
 * Maps the broadcast detail JSON onto a data class in which every field is nullable and defaults
 * to null, so any key the server leaves out arrives as null instead of failing the parse. Times
 * and dates stay as raw strings, and nothing in this class parses them.
 */
package com.ui.monyapp.data.api.response

import com.google.gson.annotations.SerializedName
import com.ui.monyapp.base.BaseResponse

/**
 * Because every constructor parameter has a default, Kotlin also generates a no-argument
 * constructor that Gson can use. Callers must null-check each field, and a null isSubscribed is
 * not the same as false.
 */
data class AllowanceLiveBroadcastDetailResponse(
    @SerializedName("boxEndTime")
    val boxEndTime: String? = null,
    @SerializedName("boxImageUrl")
    val boxImageUrl: String? = null,
    @SerializedName("broadcastTime")
    val broadcastTime: String? = null,
    @SerializedName("company")
    val company: String? = null,
    @SerializedName("description")
    val description: String? = null,
    @SerializedName("endDate")
    val endDate: String? = null,
    @SerializedName("episodeId")
    val episodeId: Int? = null,
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("imageUrl")
    val imageUrl: String? = null,
    @SerializedName("isSubscribed")
    val isSubscribed: Boolean? = null,
    @SerializedName("noticeImageUrl")
    val noticeImageUrl: String? = null,
    @SerializedName("plannedWinnerCount")
    val plannedWinnerCount: Int? = null,
    @SerializedName("schedule")
    val schedule: String? = null,
    @SerializedName("service")
    val service: String? = null,
    @SerializedName("show")
    val show: Int? = null,
    @SerializedName("status")
    val status: Int? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("totalCash")
    val totalCash: Int? = null,
    @SerializedName("type")
    val type: String? = null,
    @SerializedName("url")
    val url: String? = null,
    @SerializedName("useTps")
    val useTps: Int? = null
) : BaseResponse()
