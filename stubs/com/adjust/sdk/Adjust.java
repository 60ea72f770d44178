// Stand-in for the Adjust SDK (com.adjust.sdk, not served): no attribution service can be had here; session parameters are kept in memory, no event is sent.
package com.adjust.sdk;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

public class Adjust {
    private static AdjustConfig config;
    private static String pushToken;
    private static boolean resumed;
    private static final Map<String, String> sessionCallbackParameters = new LinkedHashMap<>();

    public static void onCreate(AdjustConfig adjustConfig) {
        config = adjustConfig;
    }

    public static void onResume() {
        resumed = true;
    }

    public static void onPause() {
        resumed = false;
    }

    public static void trackEvent(AdjustEvent event) {
    }

    public static synchronized void addSessionCallbackParameter(String key, String value) {
        sessionCallbackParameters.put(key, value);
    }

    public static void setPushToken(String token) {
        pushToken = token;
    }

    public static void setPushToken(String token, Context context) {
        pushToken = token;
    }

    /** No advertising id can be read here. */
    public static void getGoogleAdId(Context context, OnDeviceIdsRead onDeviceIdsRead) {
        if (onDeviceIdsRead != null) {
            onDeviceIdsRead.onGoogleAdIdRead(null);
        }
    }
}
