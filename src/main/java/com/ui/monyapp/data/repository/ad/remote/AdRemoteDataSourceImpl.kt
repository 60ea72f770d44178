/*
 * Fetches mediation ad data through the shared Retrofit instance and maps each response item to a
 * MediationAdDto.
 */
package com.ui.monyapp.data.repository.ad.remote

import com.ui.monyapp.data.api.API
import com.ui.monyapp.data.api.AdAPI
import com.ui.monyapp.data.api.response.MediationAdDto

class AdRemoteDataSourceImpl : AdRemoteDataSource {

    override suspend fun readAdData(): List<MediationAdDto> {
        val result = API.retrofit.create(AdAPI::class.java).getAdData()
        // checkNotNull runs before isSuccessful is checked, so a null body throws
        // IllegalStateException. An unsuccessful response that has a body also throws.
        val body = checkNotNull(result.body())
        if (result.isSuccessful) {
            return body.map { it.toDto() }
        } else {
            throw IllegalStateException("readAdData is not successful")
        }
    }

}
