/*
 * Ties a bitmap's lifetime to the number of views showing it: setIsDisplayed moves a counter up or
 * down under the object's lock, and checkState recycles the bitmap once that counter is at or
 * below zero.
 */
package com.ui.monyapp.cache;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

/**
 * A bitmap drawable that counts the image views showing it, and recycles its bitmap once none
 * shows it any more.
 */
public class RecyclingBitmapDrawable extends BitmapDrawable {

    private int displayingCount = 0;
    /**
     * Keeps a drawable that was never shown from being recycled, although its count starts at 0.
     */
    private boolean hasBeenDisplayed = false;

    public RecyclingBitmapDrawable(Resources res, Bitmap bitmap) {
        super(res, bitmap);
    }

    /**
     * @param isDisplayed whether a view starts (true) or stops (false) showing this drawable
     * @param name        the caller's name for it (kept for the caller's logs)
     */
    public void setIsDisplayed(boolean isDisplayed, String name) {
        synchronized (this) {
            if (isDisplayed) {
                displayingCount++;
                hasBeenDisplayed = true;
            } else {
                displayingCount--;
            }
        }
        checkState();
    }

    private synchronized void checkState() {
        // Example: two views show it, count 2; one stops, count 1, nothing happens; the other
        // stops, count 0, and the bitmap is recycled.
        if (displayingCount <= 0 && hasBeenDisplayed) {
            Bitmap bitmap = getBitmap();
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
    }
}
