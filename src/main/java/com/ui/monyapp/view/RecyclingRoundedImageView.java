package com.ui.monyapp.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.util.AttributeSet;

import com.makeramen.roundedimageview.RoundedImageView;
import com.ui.monyapp.cache.RecyclingBitmapDrawable;

/**
 * On API levels below 21, tells RecyclingBitmapDrawable when it starts or stops being displayed.
 * setRefreshing(false) turns this off.
 */
public class RecyclingRoundedImageView extends RoundedImageView {

    private boolean isRefreshing = true;

    public RecyclingRoundedImageView(Context context) {
        super(context);
    }

    public RecyclingRoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Defaults to true; false leaves drawables untouched on both paths.
     */
    public void setRefreshing(boolean state) {
        isRefreshing = state;
    }

    @Override
    protected void onDetachedFromWindow() {
        // This has been detached from Window, so clear the drawable
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP && isRefreshing) {
            // Goes through the override below, so the outgoing drawable is marked as no longer
            // displayed.
            setImageDrawable(null);
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        // Keep hold of previous Drawable
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP && isRefreshing) {
            final Drawable previousDrawable = getDrawable();
            // Call super to set new Drawable
            super.setImageDrawable(drawable);
            // Notify new Drawable that it is being displayed
            notifyDrawable(drawable, true);
            // Notify old Drawable so it is no longer being displayed
            notifyDrawable(previousDrawable, false);
        } else {
            super.setImageDrawable(drawable);
        }
    }

    /**
     * Notifies the drawable that its displayed state has changed.
     */
    static void notifyDrawable(Drawable drawable, final boolean isDisplayed) {
        if (drawable instanceof RecyclingBitmapDrawable) {
            // The drawable is a RecyclingBitmapDrawable, so notify it
            ((RecyclingBitmapDrawable) drawable).setIsDisplayed(isDisplayed, drawable.toString());
        } else if (drawable instanceof LayerDrawable) {
            // The drawable is a LayerDrawable, so recurse on each layer
            LayerDrawable layerDrawable = (LayerDrawable) drawable;
            // Layer count is read once; recursion reaches nested LayerDrawables too.
            for (int i = 0, z = layerDrawable.getNumberOfLayers(); i < z; i++) {
                notifyDrawable(layerDrawable.getDrawable(i), isDisplayed);
            }
        }
    }
}
