// Stand-in for the Kakao SDK (com.kakao.auth): takes the adapter given at start; no Kakao service is reached.
package com.kakao.auth;

public class KakaoSDK {
    /**
     * Ignores the adapter, where the Kakao SDK sets itself up from it.
     */
    public static void init(KakaoAdapter kakaoAdapter) {
    }
}
