// Stand-in for the Kakao SDK (not served): init has nothing to set up here.
package com.kakao.sdk.common;

import android.content.Context;

public final class KakaoSdk {
    private KakaoSdk() {
    }

    /**
     * Ignores both arguments, which the Kakao SDK keeps for its later calls.
     */
    public static void init(Context context, String appKey) {
    }
}
