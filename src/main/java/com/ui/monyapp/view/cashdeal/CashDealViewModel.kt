/*
 * Builds a new map of five string parameters. Only the access token argument and the device model
 * from Build.MODEL vary; the other three values are fixed.
 */
package com.ui.monyapp.view.cashdeal

import android.os.Build

import androidx.lifecycle.ViewModel

import java.util.HashMap

import kotlin.collections.hashMapOf

class CashDealViewModel : ViewModel() {
    fun getWebViewParam(accessToken: String): HashMap<String, String> {
        return hashMapOf(
            "unpaAccessToken" to accessToken,
            "unpaDevice" to "android",
            "unpaDeviceModel" to Build.MODEL,
            "unpaUserAppVersion" to "3.5.17",
            "serviceCode" to "unpa"
        )
    }
}
