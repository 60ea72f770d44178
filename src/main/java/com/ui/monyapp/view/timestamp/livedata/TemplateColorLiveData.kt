/*
 * Keeps one shared Boolean LiveData that a synchronized get() creates lazily and destroy() drops,
 * so the next get() makes a fresh instance with no value. changeTemplateColor inverts the flag,
 * and syncTemplateColor re-sends it unchanged. If no value is set yet, the !! throws, the error is
 * logged and false is stored.
 */
package com.ui.monyapp.view.timestamp.livedata

import android.util.Log
import androidx.lifecycle.MutableLiveData

class TemplateColorLiveData: MutableLiveData<Boolean>() {
    companion object {
        private var templateColorLiveData: TemplateColorLiveData? = null
        @Synchronized
        fun get(): TemplateColorLiveData {
            if (templateColorLiveData == null) {
                templateColorLiveData =
                    TemplateColorLiveData()
            }
            return templateColorLiveData!!
        }

        fun destroy() {
            templateColorLiveData =
                null
        }

        /**
         * Setting value notifies every active observer, so this must run on the main thread. For
         * example, true becomes false.
         */
        fun changeTemplateColor() {
            get().value = try {
                !get().value!!
            } catch (e: Exception) {
                Log.e("UNPA-LOG", e.message ?: "")
                false
            }
        }

        /**
         * Assigning the current value back to itself makes observers receive the same flag again.
         */
        fun syncTemplateColor() {
            get().value = try {
                get().value!!
            } catch (e: Exception) {
                Log.e("UNPA-LOG", e.message ?: "")
                false
            }
        }
    }
}
