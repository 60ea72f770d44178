// Stand-in for the Naver login SDK (not served): a sign-in service is not rebuilt here, so every
// sign-in attempt ends in onFailure and no access token is ever held.
package com.navercorp.nid;

import android.content.Context;

import com.navercorp.nid.oauth.OAuthLoginCallback;

public final class NaverIdLoginSDK {
    private static String clientId;

    private NaverIdLoginSDK() {
    }

    /**
     * Keeps only the client id, ignoring secret and name; authenticate then never shows a login
     * screen.
     */
    public static void initialize(Context context, String clientId, String clientSecret, String clientName) {
        NaverIdLoginSDK.clientId = clientId;
    }

    public static void authenticate(Context context, OAuthLoginCallback callback) {
        if (clientId == null) {
            callback.onError(-1, "NaverIdLoginSDK is not initialized");
        } else {
            callback.onFailure(401, "Naver sign-in is not available (stand-in)");
        }
    }

    public static String getAccessToken() {
        return null;
    }
}
