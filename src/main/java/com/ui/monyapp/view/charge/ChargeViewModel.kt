/*
 * Holds the cash balance for the charge screen and builds the Xarvis Setting. The balance starts
 * from the value passed to the constructor and is replaced only when getPoints gets a response
 * with no error. API errors and thrown exceptions are only logged, so on failure the screen keeps
 * its last value.
 */
package com.ui.monyapp.view.charge

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ui.monyapp.data.repository.ad.AdIdRepository
import com.ui.monyapp.data.repository.ad.AdIdRepositoryImpl
import com.ui.monyapp.data.repository.user.UserRepository
import com.ui.monyapp.data.repository.user.UserRepositoryImpl
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kr.evtano.xarvis.v2.common.data.Setting

class ChargeViewModel(point: Int): ViewModel() {
    private val adIdRepository: AdIdRepository = AdIdRepositoryImpl.getInstance()
    private val userRepository: UserRepository = UserRepositoryImpl.getInstance()

    private val _userCash = MutableLiveData(point)
    /**
     * Read-only view of _userCash; only this class posts new values.
     */
    var userCash: LiveData<Int> = _userCash

    /**
     * Added to getPoints' launch context, so an exception from the repository call is logged
     * instead of crashing the app.
     */
    private val exceptionHandler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            Log.e("UNPA-LOG", exception.message, exception)
        }
    }

    /* Xarvis Setting 값 불러오는 함수. */
    fun getSetting(mediaUUID: String, inviteCode: String, ga: String) =
        Setting(
            mediaUUID = mediaUUID,
            inviteCode = inviteCode,
            ad_id = adIdRepository.getAdId(),
            ga = ga,
            headerCode = "unpa",
            sdkVersion = "3.5.17"
        )

    /* 유저 보유중인 포인트 가져오는 함수 */
    fun getPoints(token: String): Job = viewModelScope.launch(Dispatchers.IO + exceptionHandler) {
        // With no token, no request is made and the current balance stays.
        if (token.isEmpty()) {
            Log.e("UNPA-LOG", "Token is Empty")
            return@launch
        }

        val response = userRepository.getUserPoints("Bearer $token")
        // If the response has an error, it is logged and the balance is left alone. Otherwise the
        // point is posted, or 0 if null. postValue is used because this runs on the IO dispatcher.
        response.error?.apply {
            Log.e("UNPA-LOG", "Get User Point API Error, errorCode: ${this.code}, message: ${this.message}, type: ${this.type}")
        } ?: _userCash.postValue(response.point ?: 0)
    }
}
