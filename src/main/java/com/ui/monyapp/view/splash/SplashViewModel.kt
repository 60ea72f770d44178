/*
 * Prepares splash-screen data in the background: it starts ad ID setup on creation, resolves a
 * review count and stores live broadcast settings. Both public requests run on the IO dispatcher
 * in viewModelScope, so they are cancelled with the ViewModel. The count stored under
 * SPLASH_REVIEW_COUNT is the fallback whenever the network gives no answer. Broadcast settings are
 * only written to preferences and are not exposed here.
 */
package com.ui.monyapp.view.splash

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ui.monyapp.data.repository.ad.AdIdRepository
import com.ui.monyapp.data.repository.ad.AdIdRepositoryImpl
import com.ui.monyapp.data.repository.allowance.AllowanceLiveBroadcastRepository
import com.ui.monyapp.data.repository.allowance.AllowanceLiveBroadcastRepositoryImpl
import com.ui.monyapp.data.repository.splash.SplashRepository
import com.ui.monyapp.data.repository.splash.SplashRepositoryImpl
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import kr.co.diordna.simplesharedpreferences.SSP

class SplashViewModel : ViewModel() {
    private val splashRepository: SplashRepository = SplashRepositoryImpl.getInstance()
    private val adIdRepository: AdIdRepository = AdIdRepositoryImpl.getInstance()
    private val liveBroadcastRepository: AllowanceLiveBroadcastRepository = AllowanceLiveBroadcastRepositoryImpl()

    private val _reviewCount = MutableLiveData<Int>()
    var reviewCount: LiveData<Int> = _reviewCount

    init {
        // Runs once when the ViewModel is built, and nothing here waits for its result.
        initAdId()
    }

    private fun initAdId() {
        viewModelScope.launch(Dispatchers.IO) {
            adIdRepository.initAdId()
        }
    }

    /**
     * If the review count request throws, observers still receive the cached count.
     */
    private val reviewCountExceptionHandler = CoroutineExceptionHandler { _, exception ->
        _reviewCount.postValue(SSP.getInt("SPLASH_REVIEW_COUNT", 0))
        Log.e("UNPA-LOG", exception.message, exception)
    }

    fun getReviewCount() {
        viewModelScope.launch(Dispatchers.IO + reviewCountExceptionHandler) {
            val savedCount = SSP.getInt("SPLASH_REVIEW_COUNT", 0)
            // Falls back to the cached count when the request times out
            val callCount = withTimeoutOrNull(1000L) {
                getReviewCount(savedCount)
            } ?: savedCount

            // An error response returns savedCount, so it never causes a write; with 12 saved, a
            // fetched 15 is stored and a fetched 12 skips the edit.
            if (callCount != savedCount) {
                SSP.edit().put("SPLASH_REVIEW_COUNT", callCount).apply()
            }

            _reviewCount.postValue(callCount)
        }
    }

    private suspend fun getReviewCount(defaultCount: Int): Int {
        val response =  splashRepository.getReviewCount()
        return if (response.error == null) {
            response.reviewCount
        } else {
            defaultCount
        }
    }

    private val liveBroadcastExceptionHandler = CoroutineExceptionHandler { _, exception ->
        Log.e("UNPA-LOG", exception.message, exception)
        // Any exception, including one thrown while storing fetched values, falls back to the same
        // defaults as a failed response.
        putLiveBroadSettings(5L, 10L, 10000L)
    }

    fun reqLiveBroadcastSettings() {
        viewModelScope.launch(Dispatchers.IO + liveBroadcastExceptionHandler) {
            val response = liveBroadcastRepository.getBroadcastSettings()
            if (response.isSuccessful) {
                // A successful response without a body stores nothing, so earlier values stay in
                // place.
                response.body()?.let {
                    putLiveBroadSettings(it.redirectTime, it.viewTime, it.maxCash)
                }
            } else {
                putLiveBroadSettings(5L, 10L, 10000L)
            }
        }
    }

    private fun putLiveBroadSettings(redirectTime: Long, rewardTime: Long, maxCash: Long) {
        // All three keys go through one editor and a single apply.
        val sspEdit = SSP.edit()
        sspEdit.putLong("PREF_BROADCAST_REDIRECTION_TIME", redirectTime)
        sspEdit.putLong("PREF_BROADCAST_REWARD_TIME", rewardTime)
        sspEdit.putLong("PREF_BROADCAST_MAX_CASH", maxCash)
        sspEdit.apply()
    }
}
