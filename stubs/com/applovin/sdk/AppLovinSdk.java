// Stand-in for the AppLovin SDK (not served): an ad SDK is not rebuilt here; initialize completes
// at once with the given settings and the mediation debugger has nothing to show.
package com.applovin.sdk;

import android.content.Context;
import android.util.Log;

public final class AppLovinSdk {
    private static AppLovinSdk instance;

    private AppLovinSdk() {
    }

    public static synchronized AppLovinSdk getInstance(Context context) {
        if (instance == null) {
            instance = new AppLovinSdk();
        }
        return instance;
    }

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }

    public void initialize(AppLovinSdkInitializationConfiguration configuration, SdkInitializationListener listener) {
        if (listener != null) {
            // Answers at once on the calling thread; AppLovin calls back only after its
            // initialization finishes.
            listener.onSdkInitialized(new AppLovinSdkConfiguration(configuration.getMediationProvider()));
        }
    }

    public void showMediationDebugger() {
        Log.i("AppLovinSdk", "mediation debugger: no ad networks in this stand-in");
    }
}
