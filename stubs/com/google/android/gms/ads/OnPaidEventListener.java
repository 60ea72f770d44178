// Stand-in for Google Mobile Ads (AdMob): told the value of a paid impression.
package com.google.android.gms.ads;

public interface OnPaidEventListener {
    void onPaidEvent(AdValue adValue);
}
