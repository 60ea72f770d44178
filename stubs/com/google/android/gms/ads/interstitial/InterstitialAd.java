// Stand-in for Google Mobile Ads (AdMob): an interstitial; loads answer "no fill" unless a test set StandInFill.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.StandInFill;

public class InterstitialAd {
    private final String adUnitId;
    private FullScreenContentCallback fullScreenContentCallback;
    private OnPaidEventListener onPaidEventListener;

    private InterstitialAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static void load(Context context, String adUnitId, AdRequest adRequest,
            InterstitialAdLoadCallback callback) {
        StandInFill.post(() -> {
            if (StandInFill.isFill()) {
                callback.onAdLoaded(new InterstitialAd(adUnitId));
            } else {
                callback.onAdFailedToLoad(StandInFill.noFill());
            }
        });
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public FullScreenContentCallback getFullScreenContentCallback() {
        return fullScreenContentCallback;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        fullScreenContentCallback = callback;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        onPaidEventListener = listener;
    }

    /**
     * Always names the fixed adapter "StandIn", not the mediation adapter that served the ad.
     */
    public ResponseInfo getResponseInfo() {
        return new ResponseInfo("StandIn");
    }

    /** Shows nothing on screen: reports the show, the impression and the paid event, then the dismissal. */
    public void show(Activity activity) {
        // Replays the same events on every call, where the real SDK shows an ad only once and
        // reports later shows as failures.
        FullScreenContentCallback callback = fullScreenContentCallback;
        if (callback != null) {
            callback.onAdShowedFullScreenContent();
            callback.onAdImpression();
        }
        if (onPaidEventListener != null) {
            onPaidEventListener.onPaidEvent(new AdValue(AdValue.PRECISION_ESTIMATED));
        }
        if (callback != null) {
            callback.onAdDismissedFullScreenContent();
        }
    }
}
