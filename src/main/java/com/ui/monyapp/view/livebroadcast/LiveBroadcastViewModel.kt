/*
 * Tracks how long the user has watched one live broadcast and turns that time into reward outcomes
 * for the screen. The caller sets broadcastId, token and startDate first, since the repository
 * calls read them. initRewardCheck combines the stored watch time with unsaved time and emits
 * whether the threshold is reached. sendExitAndCheckRewardBroadcast saves the elapsed time, posts
 * the exit with the stored total, then requests the reward. Results go out on liveRewardState, and
 * failures go out on error.
 */
package com.ui.monyapp.view.livebroadcast

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.google.gson.Gson
import com.ui.monyapp.data.api.response.AllowanceLiveBroadcastErrorResponse
import com.ui.monyapp.data.api.response.AllowanceRandomPointResponse
import com.ui.monyapp.data.repository.allowance.AllowanceLiveBroadcastRepository
import com.ui.monyapp.data.repository.allowance.AllowanceLiveBroadcastRepositoryImpl

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

import kr.co.diordna.simplesharedpreferences.SSP

import retrofit2.Response

class LiveBroadcastViewModel : ViewModel() {

    /**
     * Caller-set state: broadcastId and token go into the server requests, and startDate goes with
     * each view time update.
     */
    var startDate: Long = 0
    var url: String = ""
    var broadcastId: String = ""
    var token: String = ""

    /**
     * The preference holds seconds and defaults to 10, so the threshold is 10 * 1000 = 10000 ms;
     * it is re-read on every access.
     */
    val rewardTimeMillis: Long
        get() = SSP.getLong("PREF_BROADCAST_REWARD_TIME", 10L) * 1000 // 밀리초 단위
    /**
     * Unlike rewardTimeMillis, this is computed once at construction, so later preference changes
     * do not show here.
     */
    val rewardTimeSecond = (rewardTimeMillis / 1000).toInt()
    private val allowanceRepository: AllowanceLiveBroadcastRepository =
        AllowanceLiveBroadcastRepositoryImpl()


    /**
     * Carries the HTTP code of a failed call, or null when an exception reached the handler; a
     * default MutableSharedFlow drops values emitted while nothing collects.
     */
    private val _error = MutableSharedFlow<Int?>()
    val error: SharedFlow<Int?> = _error.asSharedFlow()

    /**
     * First is whether the threshold is reached; second is the total watched time in ms.
     */
    private val _isRewarded = MutableSharedFlow<Pair<Boolean, Long>>()
    val isRewarded: SharedFlow<Pair<Boolean, Long>> = _isRewarded.asSharedFlow()

    /**
     * The second value is the awarded point, which is 0 for every outcome that carries no point.
     */
    private val _liveRewardState =
        MutableSharedFlow<Pair<LiveBroadcastActivity.BroadCastRewardType, Int>>()
    val liveRewardState: SharedFlow<Pair<LiveBroadcastActivity.BroadCastRewardType, Int>> =
        _liveRewardState.asSharedFlow()

    // Any uncaught failure is reported as an error without a code
    private val exceptionHandler by lazy {
        // emit suspends, so the handler starts a fresh coroutine in viewModelScope to send it.
        CoroutineExceptionHandler { _, _ ->
            viewModelScope.launch {
                _error.emit(null)
            }
        }
    }

    companion object {
        /**
         * These are detail status values; any other status is reported on error with the response
         * code.
         */
        private const val BROADCAST_STATUS_ENDED = 3
        private const val BROADCAST_STATUS_NOT_ENDED = 2
    }

    /**
     * For example, 6000 ms stored plus 5000 ms unsaved gives 11000, which is at least 10000, so
     * Pair(true, 11000) is emitted.
     */
    fun initRewardCheck(currentViewTime: Long) {
        viewModelScope.launch(Dispatchers.IO) {

            // Without an id nothing is emitted at all.
            if (broadcastId.isEmpty()) return@launch

            var savedViewTime = allowanceRepository.getLiveViewTime(broadcastId)?.viewTime ?: 0L

            savedViewTime = checkUnsavedViewTime(currentViewTime, savedViewTime)

            if (savedViewTime >= rewardTimeMillis) {
                _isRewarded.emit(Pair(true, savedViewTime))
            } else {
                _isRewarded.emit(Pair(false, savedViewTime))
            }

        }
    }

    /**
     * The store is launched without waiting, so the total is the local sum and not a fresh
     * repository read.
     */
    private fun checkUnsavedViewTime(currentViewTime: Long, savedViewTime: Long) =
        if (currentViewTime > 0) {
            viewModelScope.launch(Dispatchers.IO) {
                updateLiveViewTime(currentViewTime)
            }
            savedViewTime + currentViewTime
        } else {
            savedViewTime
        }

    suspend fun updateLiveViewTime(elapsedTime: Long) {
        // Zero or negative elapsed time is never written.
        if (broadcastId.isNotEmpty() && elapsedTime > 0)
            allowanceRepository.updateViewTimes(broadcastId, elapsedTime, startDate)
    }

    fun checkBroadcastEnded() {
        // A thrown exception ends in the handler, which emits null on error.
        viewModelScope.launch(Dispatchers.IO + exceptionHandler) {
            val response =
                allowanceRepository.getBroadcastDetail(
                    token = token,
                    id = broadcastId
                )
            // A missing body gives a null status, which falls to the else branch even when the
            // response is successful.
            val broadcastStatus = response.body()?.status

            when {
                !response.isSuccessful -> {
                    _error.emit(response.code())
                }

                broadcastStatus == BROADCAST_STATUS_ENDED -> {
                    // Stored view time for an ended broadcast is discarded before END is emitted.
                    allowanceRepository.deleteLiveViewTime(broadcastId)
                    _liveRewardState.emit(
                        Pair(
                            LiveBroadcastActivity.BroadCastRewardType.END,
                            0
                        )
                    )
                }

                broadcastStatus == BROADCAST_STATUS_NOT_ENDED -> {
                    _liveRewardState.emit(
                        Pair(
                            LiveBroadcastActivity.BroadCastRewardType.NOT_END,
                            0
                        )
                    )
                }

                else -> {
                    _error.emit(response.code())
                }
            }

        }
    }

    /**
     * The returned Job is not awaited; results reach the UI only through the flows.
     */
    private suspend fun getLiveRewardPoint(): Job = viewModelScope.launch(
        Dispatchers.IO + exceptionHandler) {

        val response =
            allowanceRepository.getBroadcastReward(
                token = token,
                id = broadcastId
            )

        if (response.isSuccessful) {
            emitLiveRewardPoint(response)
        } else {
            handleRewardError(response)
        }
    }

    fun sendExitAndCheckRewardBroadcast(elapsedTime: Long) {
        viewModelScope.launch(Dispatchers.IO + exceptionHandler) {
            // This must run before the read below so the exit request includes the latest elapsed
            // time.
            updateLiveViewTime(elapsedTime)

            // With no stored record, the exit is posted with a view time of 0.
            val viewTimes = allowanceRepository.getLiveViewTime(broadcastId)?.viewTime ?: 0L
            val response = allowanceRepository.postBoradcastExit(
                token = token,
                id = broadcastId,
                viewTime = viewTimes
            )

            if (response.isSuccessful) {
                getLiveRewardPoint()
            } else {
                _error.emit(response.code())
            }

        }
    }


    private suspend fun handleRewardError(response: Response<AllowanceRandomPointResponse>?) {
        // Only 400 carries a named reason; other codes, or null for a missing response, go
        // straight to error.
        if (response?.code() != 400) {
            _error.emit(response?.code())
            return
        }

        val jsonString = response.errorBody()?.string()
        val errorResponse =
            Gson().fromJson(jsonString, AllowanceLiveBroadcastErrorResponse::class.java)

        // Known reason names map to reward types; an unknown name reports the 400 code.
        when (errorResponse.error) {
            "NotEnoughWatch" -> {
                _liveRewardState.emit(
                    Pair(
                        LiveBroadcastActivity.BroadCastRewardType.NOT_ENOUGH_WATCH,
                        0
                    )
                )
            }

            "AlreadyRewarded" -> {
                _liveRewardState.emit(
                    Pair(
                        LiveBroadcastActivity.BroadCastRewardType.ALREADY,
                        0
                    )
                )
            }

            "CashLimitReached" -> {
                _liveRewardState.emit(
                    Pair(
                        LiveBroadcastActivity.BroadCastRewardType.DEPLETION,
                        0
                    )
                )
            }

            else -> _error.emit(response.code())

        }
    }

    /**
     * The reward type is derived from the point value; a successful response without a point is
     * reported with its code.
     */
    private suspend fun emitLiveRewardPoint(response: Response<AllowanceRandomPointResponse>?) {
        val point = response?.body()?.point

        if (point != null) {
            val rewardType = LiveBroadcastActivity.BroadCastRewardType.fromPoint(point)
            _liveRewardState.emit(Pair(rewardType, point))
        } else {
            _error.emit(response?.code())
        }
    }


}
