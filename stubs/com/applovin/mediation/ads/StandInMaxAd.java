// Stand-in for AppLovin MAX mediation: shared load and show logic; loads answer "no fill" unless a test set setFill(true).
package com.applovin.mediation.ads;

import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

public abstract class StandInMaxAd {
    /** MAX's code for a request that got no ad. */
    public static final int ERROR_CODE_NO_FILL = 204;

    /**
     * One flag for every ad unit and instance, so a single setFill changes all later loads; a real
     * MAX load fills or not per request.
     */
    private static volatile boolean fill = false;

    private final String adUnitId;
    private boolean ready;

    StandInMaxAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Only a test's own call makes later loads deliver an ad. */
    public static void setFill(boolean value) {
        fill = value;
    }

    abstract MaxAdListener listener();

    public boolean isReady() {
        return ready;
    }

    /** The result arrives later on the main thread, as the SDK's does. */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            MaxAdListener listener = listener();
            if (fill) {
                ready = true;
                if (listener != null) {
                    listener.onAdLoaded(ad());
                }
            } else if (listener != null) {
                listener.onAdLoadFailed(adUnitId, error(ERROR_CODE_NO_FILL, "No Fill"));
            }
        });
    }

    /** Shows nothing on screen: a ready ad reports display and hide; without one, a display failure. */
    public void showAd(android.app.Activity activity) {
        MaxAdListener listener = listener();
        if (listener == null) {
            return;
        }
        if (!ready) {
            listener.onAdDisplayFailed(ad(), error(-1, "Ad not ready"));
            return;
        }
        ready = false;
        listener.onAdDisplayed(ad());
        onShown(ad());
        listener.onAdHidden(ad());
    }

    void onShown(MaxAd ad) {
    }

    MaxAd ad() {
        return new MaxAd() {
            @Override
            public String getAdUnitId() {
                return adUnitId;
            }

            @Override
            public String getNetworkName() {
                return "StandIn";
            }

            @Override
            public String getRevenuePrecision() {
                return "estimated";
            }
        };
    }

    static MaxError error(int code, String message) {
        return new MaxError() {
            @Override
            public int getCode() {
                return code;
            }

            @Override
            public String getMessage() {
                return message;
            }
        };
    }
}
