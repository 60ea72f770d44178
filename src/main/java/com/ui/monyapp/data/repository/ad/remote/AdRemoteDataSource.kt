/*
 * Contract for fetching the list of mediation ads from the server.
 */
package com.ui.monyapp.data.repository.ad.remote

import com.ui.monyapp.data.api.response.MediationAdDto

interface AdRemoteDataSource {

    suspend fun readAdData(): List<MediationAdDto>

}
