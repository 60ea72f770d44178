// Stand-in for Google Mobile Ads (AdMob): the value of a paid impression.
package com.google.android.gms.ads;

public class AdValue {
    public static final int PRECISION_ESTIMATED = 1;

    private final int precisionType;

    public AdValue(int precisionType) {
        this.precisionType = precisionType;
    }

    public int getPrecisionType() {
        return precisionType;
    }
}
