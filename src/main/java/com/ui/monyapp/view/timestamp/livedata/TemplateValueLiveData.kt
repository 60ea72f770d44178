/*
 * Keeps one shared LiveData of TimeStampValueData, created lazily by the synchronized get(). Every
 * caller reads and posts through that same instance until destroy() resets it.
 */
package com.ui.monyapp.view.timestamp.livedata

import androidx.lifecycle.MutableLiveData
import com.ui.monyapp.view.timestamp.data.TimeStampValueData

class TemplateValueLiveData: MutableLiveData<TimeStampValueData>() {
    companion object {
        private var templateValueLiveData: TemplateValueLiveData? = null
        @Synchronized
        fun get(): TemplateValueLiveData {
            if (templateValueLiveData == null) {
                templateValueLiveData =
                    TemplateValueLiveData()
            }
            return templateValueLiveData!!
        }

        /**
         * Clears the reference so the next get() builds a new instance with no value.
         */
        fun destroy() {
            templateValueLiveData =
                null
        }
    }
}
