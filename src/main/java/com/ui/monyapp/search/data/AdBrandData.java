/*
 * Wraps an advertisement, keeping it only when it is a NativeAd; for a null or any other
 * advertisement type, getNativeAd returns null.
 */
package com.ui.monyapp.search.data;

import me.velmevex.library.sns.ad.entity.NativeAd;
import me.velmevex.library.sns.ad.protocol.IAdvertisement;
import me.velmevex.unpalibrary.utils.DLog;

public class AdBrandData {
    private static final String TAG = "AdBrandData";

    private NativeAd nativeAd = null;

    public AdBrandData(IAdvertisement advertisement){
        if ( advertisement == null )
            return;

        try {
            if ( advertisement instanceof NativeAd)
                nativeAd = (NativeAd) advertisement;
        }catch (Exception e){
            DLog.e(TAG, "init error", e);
        }
    }
    public NativeAd getNativeAd() {
        return nativeAd;
    }
}
