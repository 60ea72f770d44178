/*
 * Holds the line colour and side padding for a double-line separator row. Setters return the
 * instance for chaining, and SectionDoubleLineView applies both values on bind. The padding is
 * kept as pixels, converted from dp inside the setter.
 */
package me.velmevex.unpalibrary.datalistable.data;

import android.util.TypedValue;

import com.ui.monyapp.MonyApplication;
import com.ui.monyapp.R;

/**
 * 分行的留白空間
 */
public class SectionDoubleLineData {

    /**
     * Light grey by default, so a separator shows a visible line even when no colour is set.
     */
    private int backgroundRes = R.color.gray_d5d5d5;

    private int paddingInDp = 0;

    public int getBackgroundRes() {
        return backgroundRes;
    }

    public int getPaddingInDp() {
        return paddingInDp;
    }

    public SectionDoubleLineData setBackgroundResource(int resource) {
        backgroundRes = resource;
        return this;
    }

    /**
     * The dp value is scaled by screen density and truncated: 8 dp at density 1.5 gives 12, and
     * 8.5 dp gives 12 as well.
     */
    public SectionDoubleLineData setPaddingLeftRift(float paddingInDp) {
        this.paddingInDp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, paddingInDp, MonyApplication.getThis().getResources().getDisplayMetrics());
        return this;
    }
}
