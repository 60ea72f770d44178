/*
 * Keeps one shared Boolean LiveData that a synchronized get() creates lazily and destroy() clears,
 * so the next get() makes a new instance with no value.
 */
package com.ui.monyapp.view.timestamp.livedata

import android.util.Log
import androidx.lifecycle.MutableLiveData

class TemplateListVisibilityLiveData: MutableLiveData<Boolean>() {
    companion object {
        private var templateListVisibilityLiveData: TemplateListVisibilityLiveData? = null
        @Synchronized
        fun get(): TemplateListVisibilityLiveData {
            if (templateListVisibilityLiveData == null) {
                templateListVisibilityLiveData =
                    TemplateListVisibilityLiveData()
            }
            return templateListVisibilityLiveData!!
        }

        fun destroy() {
            templateListVisibilityLiveData =
                null
        }

        /**
         * Inverts the stored flag and notifies observers. When nothing is stored yet, the thrown
         * exception is logged and true is stored. This differs from the color holder, which falls
         * back to false.
         */
        fun changeTemplateVisibility() {
            get().value = try {
                !get().value!!
            } catch (e: Exception) {
                Log.e("UNPA-LOG", e.message ?: e.toString())
                true
            }
        }
    }
}
