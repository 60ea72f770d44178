/*
 * Describes a single divider row with two colour resources, one for the row background and one for
 * the thin line, plus equal left and right padding. Setters return the instance so they chain, and
 * SectionSingleLineView resolves both colour ids and applies the padding when it binds. The
 * padding is converted from dp to pixels when it is set, so the getter already returns pixels.
 */
package me.velmevex.unpalibrary.datalistable.data;

import android.util.TypedValue;

import com.ui.monyapp.MonyApplication;
import com.ui.monyapp.R;

/**
 * 單行的留白空間
 */
public class SectionSingleLineData {

    /**
     * Colour of the whole row behind the line, transparent unless it is set.
     */
    private int backgroundColorResId = R.color.transparent;

    /**
     * The line's own colour, light grey by default and independent of the row background.
     */
    private int lineColorResId = R.color.gray_ededed;

    private int paddingInDp = 0;

    /**
     * 設置區塊的背景顏色
     */
    public SectionSingleLineData setBackgroundColorResId(int backgroundColorResId) {
        this.backgroundColorResId = backgroundColorResId;
        return this;
    }

    public int getBackgroundColorResId() {
        return backgroundColorResId;
    }

    /**
     * 設置線條的背景顏色
     */
    public SectionSingleLineData setLineColorResId(int resource) {
        lineColorResId = resource;
        return this;
    }

    public int getLineColorResId() {
        return lineColorResId;
    }

    public int getPaddingInDp() {
        return paddingInDp;
    }

    /**
     * 設置留白
     */
    public SectionSingleLineData setPaddingLeftRight(float paddingInDp) {
        // The stored value is pixels: 16 dp at density 3.0 stores 48, and 0.5 dp at density 1.0
        // truncates to 0, which removes the inset.
        this.paddingInDp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, paddingInDp, MonyApplication.getThis().getResources().getDisplayMetrics());
        return this;
    }
}
