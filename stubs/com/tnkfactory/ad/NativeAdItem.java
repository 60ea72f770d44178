// Stand-in for the TNK ad SDK (com.tnkfactory.ad, not served): a native ad; it never loads here, so nothing is attached.
package com.tnkfactory.ad;

import android.content.Context;
import android.view.ViewGroup;

public class NativeAdItem extends AdItem {

    public NativeAdItem(Context context, String placementId) {
        super(placementId);
    }

    public void attach(ViewGroup container, NativeViewBinder binder) {
    }
}
