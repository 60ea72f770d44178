/*
 * Exposes methods that page JavaScript can call through a WebView interface, and forwards each
 * call to an optional lambda. When that lambda is null, the call does nothing.
 */
package com.ui.monyapp.view.cashdeal

import android.webkit.JavascriptInterface

class CashDealBridge(
    private val isBackPressedEnabled: ((Boolean) -> Unit)? = null,
    private val sendFirebaseEvent: ((String, String) -> Unit)? = null
) {

    /**
     * WEB 頁面控制原生back鍵
     */
    @JavascriptInterface
    fun navigationNativeController(flag: Boolean) {
        //android handle back ，所以返回值會反轉
        isBackPressedEnabled?.invoke(!flag)
    }

    @JavascriptInterface
    fun fireBaseEvent(name: String, params: String) {
        sendFirebaseEvent?.invoke(name, params)
    }
}
