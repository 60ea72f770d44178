// Stand-in for the IronSource ad mediation SDK (not served): follows the activity's lifecycle only.
package com.ironsource.mediationsdk;

import android.app.Activity;

public final class IronSource {
    private static Activity resumedActivity;

    private IronSource() {
    }

    public static void onResume(Activity activity) {
        resumedActivity = activity;
    }

    public static void onPause(Activity activity) {
        if (resumedActivity == activity) {
            resumedActivity = null;
        }
    }
}
