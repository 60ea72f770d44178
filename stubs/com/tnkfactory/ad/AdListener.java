// Stand-in for the TNK ad SDK (com.tnkfactory.ad, not served): told when an ad loads or fails.
package com.tnkfactory.ad;

public abstract class AdListener {
    public void onLoad(AdItem adItem) {
    }

    public void onError(AdItem adItem, AdError adError) {
    }
}
