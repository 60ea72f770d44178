/*
 * Keeps one shared LiveData of TimeStampTemplateType, created lazily by the synchronized get().
 * Observers attached through get() share that instance until destroy() clears it.
 */
package com.ui.monyapp.view.timestamp.livedata

import androidx.lifecycle.MutableLiveData
import com.ui.monyapp.view.timestamp.data.TimeStampTemplateType

class TemplateTypeLiveData: MutableLiveData<TimeStampTemplateType>() {
    companion object {
        private var templateTypeLiveData: TemplateTypeLiveData? = null
        @Synchronized
        fun get(): TemplateTypeLiveData {
            if (templateTypeLiveData == null) {
                templateTypeLiveData =
                    TemplateTypeLiveData()
            }
            return templateTypeLiveData!!
        }

        /**
         * After this call, get() builds a new instance with no value. Observers attached to the
         * old instance stop receiving updates posted through get().
         */
        fun destroy() {
            templateTypeLiveData =
                null
        }
    }
}
