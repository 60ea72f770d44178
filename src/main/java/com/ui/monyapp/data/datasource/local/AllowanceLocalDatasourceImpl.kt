/*
 * Local datasource that forwards each call unchanged to the Room DAO of the shared database.
 */
package com.ui.monyapp.data.datasource.local

import com.ui.monyapp.UnpaApp
import com.ui.monyapp.data.database.UnpaDatabase
import com.ui.monyapp.data.entity.AllowanceElapsedTimeEntity

class AllowanceLocalDatasourceImpl : AllowanceLocalDatasource {

    /**
     * The DAO is resolved once, when the datasource is constructed. If the app instance has no
     * context, it stays null and every method silently does nothing. In that case getLiveViewTime
     * returns null, the same as for an unknown id.
     */
    private val applicationContext = UnpaApp.getInstance().applicationContext
    private val allowanceLiveDao = applicationContext?.let { context ->
        UnpaDatabase.getDatabase(context).allowanceLiveDao()
    }

    override suspend fun getLiveViewTime(id: String): AllowanceElapsedTimeEntity? {
        return allowanceLiveDao?.getLiveViewTime(id)
    }
    override suspend fun insertViewTime(elapsedTimeEntity: AllowanceElapsedTimeEntity) {
        allowanceLiveDao?.insertViewTime(elapsedTimeEntity)
    }

    override suspend fun updateViewTimes(broadcastId: String, elapsedTimeMillis: Long, startDate: Long) {
        allowanceLiveDao?.updateViewTimes(broadcastId, elapsedTimeMillis, startDate)
    }

    override suspend fun deleteLiveViewTime(id: String) {
        allowanceLiveDao?.deleteLiveViewTime(id)
    }

    override suspend fun deleteBeforeLiveViewTimes(date: Long) {
        allowanceLiveDao?.deleteBeforeLiveViewTimes(date)
    }

    override suspend fun clearLiveViewTimeTable() {
        // The DAO's deleted-row count is discarded here.
        allowanceLiveDao?.clearLiveViewTimeTable()
    }

}
