/*
 * Reports drawable changes to RecyclingRoundedImageView.notifyDrawable while running below API 21
 * with isRefreshing true; otherwise it behaves as a plain image view. Every path goes through
 * setImageDrawable, including the clear on detach.
 */
package com.ui.monyapp.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The square-cornered twin of RecyclingRoundedImageView: on API levels below 21, tells
 * RecyclingBitmapDrawable when it starts or stops being displayed. setRefreshing(false) turns this
 * off.
 */
public class RecyclingImageView extends AppCompatImageView {

    /**
     * On by default; once it is set false, neither detaching nor changing the drawable notifies.
     */
    private boolean isRefreshing = true;

    public RecyclingImageView(Context context) {
        super(context);
    }

    public RecyclingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclingImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setRefreshing(boolean state) {
        isRefreshing = state;
    }

    @Override
    protected void onDetachedFromWindow() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP && isRefreshing) {
            // Clearing on detach reports the old drawable as no longer shown, through the override
            // below.
            setImageDrawable(null);
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP && isRefreshing) {
            // Read before super replaces it, since afterwards getDrawable returns the new
            // drawable.
            final Drawable previousDrawable = getDrawable();
            super.setImageDrawable(drawable);
            RecyclingRoundedImageView.notifyDrawable(drawable, true);
            RecyclingRoundedImageView.notifyDrawable(previousDrawable, false);
        } else {
            super.setImageDrawable(drawable);
        }
    }
}
