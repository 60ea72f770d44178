// Stand-in for the TNK ad SDK (com.tnkfactory.ad.rwd, not served): remembers when an ad was clicked and opens its address.
package com.tnkfactory.ad.rwd;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class az {
    private static final String PREFERENCES = "tnk_ad_clicks";

    /** Records the click on ad appId and opens its url. */
    public static void a(Context context, long appId, boolean install, String url, String appPackage) {
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit()
                .putLong(String.valueOf(appId), System.currentTimeMillis()).apply();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** When ad appId was last clicked (ms), or 0. */
    public static long b(Context context, long appId) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getLong(String.valueOf(appId), 0L);
    }
}
