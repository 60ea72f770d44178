// Stand-in for the Kakao SDK (not served): keeps the app key that init was given.
package com.kakao.sdk.common;

import android.content.Context;

public final class KakaoSdk {
    private static String appKey;

    private KakaoSdk() {
    }

    public static void init(Context context, String appKey) {
        KakaoSdk.appKey = appKey;
    }

    public static String getAppKey() {
        if (appKey == null) {
            throw new IllegalStateException("KakaoSdk is not initialized");
        }
        return appKey;
    }
}
