/*
 * Starts both ad SDKs from the application object. AppLovin gets a configuration that selects MAX
 * mediation and logs once it is ready, then Google Mobile Ads starts.
 */
package com.ui.monyapp.ads.sdk

import android.util.Log
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkInitializationConfiguration
import com.google.android.gms.ads.MobileAds
import com.ui.monyapp.UnpaApp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object AdInitializeManager {

    fun initApplication(application: UnpaApp) {

        val initConfig = AppLovinSdkInitializationConfiguration
            .builder("YOUR_APPLOVIN_SDK_KEY", application)
            .setMediationProvider("max")
            .build()

        AppLovinSdk.getInstance(application).initialize(initConfig) { Log.i("AppLovinSDK", "initialized") }

        // This runs on an unscoped IO coroutine, so the method returns without waiting. The empty
        // callback ignores the reported adapter status.
        CoroutineScope(Dispatchers.IO).launch { MobileAds.initialize(application) {} }
    }
}
