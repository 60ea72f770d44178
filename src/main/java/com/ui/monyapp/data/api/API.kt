/*
 * Holds one Retrofit instance, built on first use of the object, that targets the server base URL
 * and decodes JSON with Gson.
 */
package com.ui.monyapp.data.api

import com.ui.monyapp.util.UrlUtils
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object API {
    val retrofit = Retrofit.Builder()
        .baseUrl(UrlUtils.SERVER_BASE_URL)
        .addConverterFactory(GsonConverterFactory.create())
        .build()
}
