/*
 * Holds a background resource and side padding for a plain section spacer. Setters chain, and
 * SectionSpaceView applies them when it binds. Padding is converted from dp into pixels as it is
 * set.
 */
package me.velmevex.unpalibrary.datalistable.data;

import android.util.TypedValue;

import com.ui.monyapp.MonyApplication;
import com.ui.monyapp.R;

/**
 * 區塊的留白空間
 */
public class SectionSpaceData {

    /**
     * SectionSpaceView applies this only when it is greater than zero, so setting 0 keeps the
     * layout's own background.
     */
    private int backgroundRes = R.color.transparent;

    private int paddingInDp = 0;

    public int getBackgroundRes() {
        return backgroundRes;
    }

    public int getPaddingInDp() {
        return paddingInDp;
    }

    public SectionSpaceData setBackgroundResource(int resource) {
        backgroundRes = resource;
        return this;
    }

    /**
     * Scales dp by display density and truncates, for example 6 dp at density 2.0 gives 12.
     */
    public SectionSpaceData setPaddingLeftRift(float paddingInDp) {
        this.paddingInDp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, paddingInDp, MonyApplication.getThis().getResources().getDisplayMetrics());
        return this;
    }
}
