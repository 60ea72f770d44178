/*
 * Keeps one shared Int LiveData, created lazily by the synchronized get() and discarded by
 * destroy(). The next get() after destroy() starts again with no value.
 */
package com.ui.monyapp.view.timestamp.livedata

import androidx.lifecycle.MutableLiveData

class TimeStampResetLiveData: MutableLiveData<Int>() {
    companion object {
        private var timeStampResetLiveData: TimeStampResetLiveData? = null


        @Synchronized
        fun get(): TimeStampResetLiveData {
            if (timeStampResetLiveData == null) {
                timeStampResetLiveData =
                    TimeStampResetLiveData()
            }
            return timeStampResetLiveData!!
        }

        fun destroy() {
            timeStampResetLiveData =
                null
        }
    }
}
