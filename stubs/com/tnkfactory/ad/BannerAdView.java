// Stand-in for the TNK ad SDK (com.tnkfactory.ad, not served): a banner ad view; it never loads here and stays empty.
package com.tnkfactory.ad;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class BannerAdView extends FrameLayout {
    private final AdItem adItem = new AdItem(null) {
    };

    public BannerAdView(Context context) {
        super(context);
    }

    public BannerAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(AdListener listener) {
        adItem.setListener(listener);
    }

    public void load() {
        adItem.load();
    }
}
