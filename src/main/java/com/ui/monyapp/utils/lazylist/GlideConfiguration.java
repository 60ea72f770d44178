/*
 * Glide module that, when applied to a GlideBuilder, switches bitmap decoding to ARGB_8888 on
 * devices whose per-app memory class is large enough, and registers no extra components.
 */
package com.ui.monyapp.utils.lazylist;

import android.app.ActivityManager;
import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.module.GlideModule;

import me.velmevex.unpalibrary.implement.UserLog;

public class GlideConfiguration implements GlideModule {

    private final String TAG = GlideConfiguration.class.getSimpleName();

    @Override
    public void applyOptions(final Context context, final GlideBuilder builder) {
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            int memoryClass = am.getMemoryClass();
            // getMemoryClass is the app heap limit in megabytes, so with 96 or more the 4-byte
            // ARGB pixels are affordable; otherwise Glide's default format stays, and any failure
            // is only logged.
            if (memoryClass >= 96) {
                builder.setDecodeFormat(DecodeFormat.PREFER_ARGB_8888);
            }
        } catch (Exception e) {
            UserLog.e(TAG, "applyOptions error!!!", e);
        }
    }

    @Override
    public void registerComponents(final Context context, final Glide glide) {
        // nothing to do!!
    }
}
