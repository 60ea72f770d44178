// Stand-in for the TNK ad SDK (com.tnkfactory.ad, not served): an ad that loads for a placement; no ad network can be had here, so every load ends in onError.
package com.tnkfactory.ad;

public abstract class AdItem {
    private AdListener listener;

    protected AdItem(String placementId) {
    }

    public void setListener(AdListener listener) {
        this.listener = listener;
    }

    public void load() {
        if (listener != null) {
            listener.onError(this, new AdError("no ad available"));
        }
    }
}
