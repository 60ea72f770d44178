/*
 * Holds the line colour and side padding for a single line drawn under a title. Setters chain, and
 * SectionTitleSingleLineView applies both values when it binds. The padding is converted from dp
 * to pixels inside the setter.
 */
package me.velmevex.unpalibrary.datalistable.data;

import android.util.TypedValue;

import com.ui.monyapp.MonyApplication;
import com.ui.monyapp.R;

/**
 * 標題的留白空間
 */
public class SectionTitleSingleLineData {

    /**
     * Light grey by default, so the line under a title is visible with no setup.
     */
    private int backgroundRes = R.color.gray_ededed;

    private int paddingInDp = 0;

    public int getBackgroundRes() {
        return backgroundRes;
    }

    public int getPaddingInDp() {
        return paddingInDp;
    }

    public SectionTitleSingleLineData setBackgroundResource(int resource) {
        backgroundRes = resource;
        return this;
    }

    /**
     * Converts using current display metrics: 20 dp at density 2.0 stores 40, and 20.3 dp also
     * stores 40 after truncation.
     */
    public SectionTitleSingleLineData setPaddingLeftRift(float paddingInDp) {
        this.paddingInDp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, paddingInDp, MonyApplication.getThis().getResources().getDisplayMetrics());
        return this;
    }
}
