// Stand-in for the Adjust SDK (com.adjust.sdk, not served): no attribution service can be had here; no session parameter or event is sent.
package com.adjust.sdk;

import android.content.Context;

public class Adjust {
    public static void onCreate(AdjustConfig adjustConfig) {
    }

    public static void onResume() {
    }

    public static void onPause() {
    }

    public static void trackEvent(AdjustEvent event) {
    }

    public static void addSessionCallbackParameter(String key, String value) {
    }

    public static void setPushToken(String token) {
    }

    public static void setPushToken(String token, Context context) {
    }

    /** No advertising id can be read here. */
    public static void getGoogleAdId(Context context, OnDeviceIdsRead onDeviceIdsRead) {
        if (onDeviceIdsRead != null) {
            // Null at once; Adjust reads the id in the background and answers later.
            onDeviceIdsRead.onGoogleAdIdRead(null);
        }
    }
}
