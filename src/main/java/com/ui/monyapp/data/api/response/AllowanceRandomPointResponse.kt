/*
 * Carries a point value mapped by Gson that stays null when the field is missing.
 */
package com.ui.monyapp.data.api.response

import com.google.gson.annotations.SerializedName

data class AllowanceRandomPointResponse(
    @SerializedName("point")
    val point: Int? = null
)
