// Stand-in for Google Mobile Ads (AdMob): the error a failed load reports.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    /** AdMob's code for a request that got no ad. */
    public static final int ERROR_CODE_NO_FILL = 3;

    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
