/*
 * Fetches the current time from the timestamp repository on a background coroutine, parses its
 * text into a Joda DateTime in the device's zone, and publishes it through currentTime. Callers
 * invoke getCurrentTime and observe currentTime. Any failure inside the coroutine is only logged
 * by exceptionHandler.
 */
package com.ui.monyapp.view.timestamp.tab

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ui.monyapp.data.repository.timestamp.TimeStampRepository
import com.ui.monyapp.data.repository.timestamp.TimeStampRepositoryImpl
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.format.DateTimeFormat

class TimeStampViewModel : ViewModel() {
    private val timeStampRepository: TimeStampRepository = TimeStampRepositoryImpl.getInstance()

    /**
     * Installed in the launch context so that an exception from the repository call or from
     * parsing is logged rather than left uncaught, and no value is posted in that case.
     */
    private val exceptionHandler = object : CoroutineExceptionHandler,
        AbstractCoroutineContextElement(CoroutineExceptionHandler) {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            Log.e("UNPA-LOG", exception.message, exception)
        }
    }

    private val _currentTime = MutableLiveData<DateTime>()
    val currentTime: LiveData<DateTime>
        get() = _currentTime

    fun getCurrentTime() {
        // A fresh scope is built on each call, so this job is not tied to the ViewModel's
        // lifecycle and is not cancelled when the ViewModel is cleared.
        CoroutineScope(Dispatchers.IO + exceptionHandler).launch {
            val result = timeStampRepository.getCurrentTime()

            // A null result posts nothing, so observers keep whatever value they last received.
            if (result != null) {
                // The quoted 'Z' is matched as literal text, not as a zone, so the time is parsed
                // as UTC and then shown in the device's default zone.
                val formatter = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZoneUTC()
                val dateTime = formatter.parseDateTime(result.time).withZone(DateTimeZone.getDefault())
                // postValue is needed because this runs on an IO thread rather than the main
                // thread.
                _currentTime.postValue(dateTime)
            }
        }
    }
}
