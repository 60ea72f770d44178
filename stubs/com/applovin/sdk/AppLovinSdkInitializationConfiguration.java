// Stand-in for the AppLovin SDK (not served): the settings that AppLovinSdk.initialize takes.
package com.applovin.sdk;

import android.content.Context;

public final class AppLovinSdkInitializationConfiguration {
    private final String mediationProvider;

    private AppLovinSdkInitializationConfiguration(String mediationProvider) {
        this.mediationProvider = mediationProvider;
    }

    public static Builder builder(String sdkKey, Context context) {
        // The key and context are dropped; AppLovin's builder keeps the SDK key for
        // initialization.
        return new Builder();
    }

    public String getMediationProvider() {
        return mediationProvider;
    }

    public static final class Builder {
        private String mediationProvider;

        public Builder setMediationProvider(String mediationProvider) {
            this.mediationProvider = mediationProvider;
            return this;
        }

        public AppLovinSdkInitializationConfiguration build() {
            return new AppLovinSdkInitializationConfiguration(mediationProvider);
        }
    }
}
