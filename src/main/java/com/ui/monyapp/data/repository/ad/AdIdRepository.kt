/*
 * Loads the advertising ID into storage, then reads back the stored value.
 */
package com.ui.monyapp.data.repository.ad

interface AdIdRepository {
    suspend fun initAdId()
    fun getAdId(): String
}
