/*
 * Implements the allowance repository by passing each network call to a remote datasource and each
 * view-time call to a local datasource. The only added logic converts a stored entity to its model
 * on read. Server results come back as unwrapped Retrofit Response objects, so callers check the
 * status and body themselves.
 */
package com.ui.monyapp.data.repository.allowance

import com.ui.monyapp.data.api.response.AllowanceLiveBroadcastDetailResponse
import com.ui.monyapp.data.api.response.AllowanceLiveBroadcastSettingResponse
import com.ui.monyapp.data.api.response.AllowanceRandomPointResponse
import com.ui.monyapp.data.datasource.local.AllowanceLocalDatasource
import com.ui.monyapp.data.datasource.local.AllowanceLocalDatasourceImpl
import com.ui.monyapp.data.datasource.remote.AllowanceRemoteDatasource
import com.ui.monyapp.data.datasource.remote.AllowanceRemoteDatasourceImpl
import com.ui.monyapp.data.entity.AllowanceElapsedTimeEntity
import com.ui.monyapp.data.entity.toAllowanceElapsedTime
import com.ui.monyapp.data.model.AllowanceElapsedTime
import retrofit2.Response

class AllowanceLiveBroadcastRepositoryImpl : AllowanceLiveBroadcastRepository {
    /**
     * Both datasources are constructed directly when the repository is created, so each repository
     * instance holds its own pair.
     */
    private val allowanceLocalDatasource: AllowanceLocalDatasource =
        AllowanceLocalDatasourceImpl()
    private val allowRemoteDatasource: AllowanceRemoteDatasource = AllowanceRemoteDatasourceImpl()

    override suspend fun getBroadcastSettings(): Response<AllowanceLiveBroadcastSettingResponse> =
        allowRemoteDatasource.getBroadcastSettings()

    override suspend fun getBroadcastDetail(
        token: String,
        id: String
    ): Response<AllowanceLiveBroadcastDetailResponse> =
        allowRemoteDatasource.getBroadcastDetail(token, id)

    /**
     * Maps the interface's postBoradcastExit name to the datasource's postBroadcastExit and passes
     * token, id and viewTime unchanged.
     */
    override suspend fun postBoradcastExit(
        token: String,
        id: String,
        viewTime: Long
    ): Response<Boolean> = allowRemoteDatasource.postBroadcastExit(token, id, viewTime)

    /**
     * Calls the datasource's getBroadcastRewared and returns its AllowanceRandomPointResponse as
     * is.
     */
    override suspend fun getBroadcastReward(
        token: String,
        id: String
    ): Response<AllowanceRandomPointResponse> =
        allowRemoteDatasource.getBroadcastRewared(token, id)

    /**
     * The safe call returns null for a missing entity instead of converting it. A found entity is
     * mapped to AllowanceElapsedTime via toAllowanceElapsedTime.
     */
    override suspend fun getLiveViewTime(id: String): AllowanceElapsedTime? =
        allowanceLocalDatasource.getLiveViewTime(id)?.toAllowanceElapsedTime()

    /**
     * Writes take the entity type, while reads return the model, so callers build the
     * AllowanceElapsedTimeEntity themselves.
     */
    override suspend fun insertViewTime(elapsedTimeEntity: AllowanceElapsedTimeEntity) =
        allowanceLocalDatasource.insertViewTime(elapsedTimeEntity)

    override suspend fun updateViewTimes(broadcastId: String, elapsedTimeMillis: Long, startDate: Long) =
        allowanceLocalDatasource.updateViewTimes(broadcastId, elapsedTimeMillis, startDate)

    override suspend fun deleteLiveViewTime(id: String) =
        allowanceLocalDatasource.deleteLiveViewTime(id)

    override suspend fun deleteBeforeLiveViewTimes(date: Long) =
        allowanceLocalDatasource.deleteBeforeLiveViewTimes(date)

    override suspend fun clearLiveViewTimeTable() =
        allowanceLocalDatasource.clearLiveViewTimeTable()
}
