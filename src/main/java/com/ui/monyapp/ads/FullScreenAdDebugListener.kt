/*
 * Debug callbacks for full-screen ad events, each with an empty default, so implementers override
 * only the events they want to log.
 */
package com.ui.monyapp.ads

interface FullScreenAdDebugListener {
    fun onLogged(log: String) { }

    fun onClick(clickAdType: AdType, adNetwork: String, precision: String) { }
    fun onClosed(closedAdType: AdType, adNetwork: String, precision: String) { }
    fun onOpened(openedAdType: AdType, adNetwork: String, precision: String) { }
    fun onFailed(failedAdType: AdType, adNetwork: String, precision: String, errorCode: Int) { }
}
