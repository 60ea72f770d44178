// Stand-in for the TNK ad SDK (com.tnkfactory.ad, not served): no offerwall service can be had here; it takes the settings, reports no ads to earn and shows no offerwall.
package com.tnkfactory.ad;

import android.app.Activity;
import android.content.Context;

public class TnkSession {
    public static void setAdWallStyle(Context context, int style) {
    }

    public static void enableLogging(boolean enable) {
    }

    public static void setUserName(Context context, String name) {
    }

    /** Answers {number of ads, number of ads that pay}: none here. */
    public static void queryAdvertiseCount(Context context, boolean checkInstalled, ServiceCallback callback) {
        if (callback != null) {
            callback.onReturn(context, new int[]{0, 0});
        }
    }

    public static void showAdList(Activity activity, String title, TnkLayout layout) {
    }
}
