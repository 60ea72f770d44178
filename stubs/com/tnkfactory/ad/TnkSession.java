// Stand-in for the TNK ad SDK (com.tnkfactory.ad, not served): no offerwall service can be had here; it keeps the settings, reports no ads to earn and shows no offerwall.
package com.tnkfactory.ad;

import android.app.Activity;
import android.content.Context;

public class TnkSession {
    private static int adWallStyle;
    private static boolean logging;
    private static String userName;

    public static void setAdWallStyle(Context context, int style) {
        adWallStyle = style;
    }

    public static void enableLogging(boolean enable) {
        logging = enable;
    }

    public static void setUserName(Context context, String name) {
        userName = name;
    }

    public static String getUserName() {
        return userName;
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
