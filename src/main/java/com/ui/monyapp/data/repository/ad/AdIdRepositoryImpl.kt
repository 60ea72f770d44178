/*
 * Fetches the device advertising ID and stores it in SSP under APP_ADID, then serves it from
 * there. Call initAdId before getAdId, because getAdId only reads the stored value. The companion
 * object holds one shared instance, which can be replaced or cleared from outside.
 */
package com.ui.monyapp.data.repository.ad

import android.util.Log

import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.ui.monyapp.UnpaApp

import kr.co.diordna.simplesharedpreferences.SSP

class AdIdRepositoryImpl : AdIdRepository {

    override suspend fun initAdId() {
        runCatching {
            // Any exception from this lookup is caught and handled by onFailure instead of
            // reaching the caller.
            AdvertisingIdClient.getAdvertisingIdInfo(UnpaApp.getInstance().applicationContext).id
        }.onSuccess { adId ->
            Log.i("UNPA-LOG", "APP ADID: $adId")
            SSP.edit().putString("APP_ADID", adId).apply()
        }.onFailure {
            Log.e("UNPA-LOG", "initAdId Failure: ${it.message}")
            // On failure this overwrites any ID saved earlier, so getAdId returns its default
            // rather than an old ID.
            SSP.edit().putString("APP_ADID", "").apply()
        }
    }

    override fun getAdId(): String = SSP.getString("APP_ADID", "")

    companion object {
        private var adIdRepository: AdIdRepository? = null

        fun getAdIdRepository() = adIdRepository

        fun setAdIdRepository(repository: AdIdRepository?) {
            adIdRepository = repository
        }

        // Returns the held instance if one exists; otherwise creates one inside the lock and
        // stores it for later calls.
        fun getInstance(): AdIdRepository =
            adIdRepository ?: synchronized(this) {
                AdIdRepositoryImpl().also { adIdRepository = it }
            }
    }
}
