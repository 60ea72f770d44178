/*
 * Runs live broadcast view-time cleanup through the repository on IO coroutines in viewModelScope.
 * This keeps the work off the main thread and ties it to the ViewModel's lifetime. Deleting older
 * view times is limited to Mondays by a flag kept in shared preferences, while the whole table can
 * also be cleared at any time.
 */
package com.ui.monyapp.view.main

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ui.monyapp.data.repository.allowance.AllowanceLiveBroadcastRepository
import com.ui.monyapp.data.repository.allowance.AllowanceLiveBroadcastRepositoryImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kr.co.diordna.simplesharedpreferences.SSP
import org.joda.time.DateTime

class MainViewModel : ViewModel() {
    private val repository: AllowanceLiveBroadcastRepository = AllowanceLiveBroadcastRepositoryImpl()

    fun deleteBeforeLiveViewTimes(date: Long) {
        val dateTime = DateTime.now()
        // In Joda-Time's ISO day of week, 1 is Monday and 7 is Sunday.
        val day = dateTime.dayOfWeek().get()

        // The flag persists across launches. A Monday call with false deletes and sets the flag to
        // true. A later call that Monday does nothing. A Tuesday call sets it back to false, so
        // the next Monday deletes again.
        val isViewTimeDeleted = SSP.getBoolean("PREF_IS_LIVEBROADCAST_VIEWTIME_DELETED", false)

        // Delete once on Mondays; reset the flag on any other day.
        if (1 == day && !isViewTimeDeleted) {
            viewModelScope.launch(Dispatchers.IO) {
                repository.deleteBeforeLiveViewTimes(
                    date = date
                )
            }

            // The flag is written as soon as the coroutine is launched, not when deletion
            // finishes, so the deletion is not repeated that Monday even if it fails.
            SSP.edit().putBoolean("PREF_IS_LIVEBROADCAST_VIEWTIME_DELETED", true).apply()
        } else if (1 != day && isViewTimeDeleted) {
            SSP.edit().putBoolean("PREF_IS_LIVEBROADCAST_VIEWTIME_DELETED", false).apply()
        }
    }

    /**
     * Runs on any day and leaves the Monday flag untouched.
     */
    fun clearLiveViewTimeTable() {
        viewModelScope.launch(Dispatchers.IO) {
            repository.clearLiveViewTimeTable()
        }
    }
}
