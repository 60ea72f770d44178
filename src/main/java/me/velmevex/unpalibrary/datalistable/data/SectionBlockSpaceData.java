/*
 * Holds the colour resource and side padding for a block spacer row. Setters return the same
 * instance so they can be chained, and SectionBlockSpaceView reads both values when it binds.
 * Padding is turned from dp into whole pixels when it is set.
 */
package me.velmevex.unpalibrary.datalistable.data;

import android.util.TypedValue;

import com.ui.monyapp.MonyApplication;
import com.ui.monyapp.R;

/**
 * 區塊的留白空間
 */
public class SectionBlockSpaceData {

    /**
     * Resource id applied to the spacer's line view; it stays transparent unless it is replaced.
     */
    private int backgroundRes = R.color.transparent;

    private int paddingInDp = 0;

    public int getBackgroundRes() {
        return backgroundRes;
    }

    public int getPaddingInDp() {
        return paddingInDp;
    }

    public SectionBlockSpaceData setBackgroundResource(int resource) {
        backgroundRes = resource;
        return this;
    }

    /**
     * Converts dp to pixels with the application's display metrics, and the int cast truncates:
     * 10.5 dp at density 2.0 stores 21, and 0.7 dp at density 1.0 stores 0.
     */
    public SectionBlockSpaceData setPaddingLeftRight(float paddingInDp) {
        this.paddingInDp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, paddingInDp, MonyApplication.getThis().getResources().getDisplayMetrics());
        return this;
    }
}
