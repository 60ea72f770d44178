/*
 * Holds a background colour resource and side padding for the normal block spacer row. Each setter
 * returns the instance so calls chain, and SectionNormalBlockSpaceView copies both values onto its
 * layout when it binds. Padding is stored in pixels after a dp conversion.
 */
package me.velmevex.unpalibrary.datalistable.data;

import android.util.TypedValue;

import com.ui.monyapp.MonyApplication;
import com.ui.monyapp.R;

/**
 * 區塊的留白空間
 */
public class SectionNormalBlockSpaceData {

    /**
     * Transparent by default, so the spacer adds only blank height.
     */
    private int backgroundRes = R.color.transparent;

    private int paddingInDp = 0;

    public int getBackgroundRes() {
        return backgroundRes;
    }

    public int getPaddingInDp() {
        return paddingInDp;
    }

    public SectionNormalBlockSpaceData setBackgroundResource(int resource) {
        backgroundRes = resource;
        return this;
    }

    /**
     * Multiplies by display density and drops the fraction: 12 dp at density 2.75 gives 33, and 3
     * dp at 1.33 gives 3.
     */
    public SectionNormalBlockSpaceData setPaddingLeftRight(float paddingInDp) {
        this.paddingInDp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, paddingInDp, MonyApplication.getThis().getResources().getDisplayMetrics());
        return this;
    }
}
