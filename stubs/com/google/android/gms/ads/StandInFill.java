// Stand-in for Google Mobile Ads (AdMob): decides whether a load fills; by default every load answers "no fill".
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

/** Only a test's own call to setFill(true) makes later loads deliver an ad. */
public final class StandInFill {
    private static volatile boolean fill = false;

    private StandInFill() {
    }

    public static void setFill(boolean value) {
        fill = value;
    }

    public static boolean isFill() {
        return fill;
    }

    /** Load results arrive later on the main thread, as the SDK's do. */
    public static void post(Runnable result) {
        new Handler(Looper.getMainLooper()).post(result);
    }

    public static LoadAdError noFill() {
        return new LoadAdError(LoadAdError.ERROR_CODE_NO_FILL, "No fill.");
    }
}
