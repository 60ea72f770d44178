// Stand-in for Google Mobile Ads (AdMob): SDK start; there is no ad network behind it.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        if (listener != null) {
            // Calls back at once with null, where the real SDK later passes an
            // InitializationStatus.
            listener.onInitializationComplete(null);
        }
    }
}
