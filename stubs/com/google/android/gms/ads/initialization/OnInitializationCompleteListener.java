// Stand-in for Google Mobile Ads (AdMob): told when MobileAds.initialize is done.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    /**
     * Takes Object here, not the SDK's InitializationStatus.
     */
    void onInitializationComplete(Object initializationStatus);
}
