/*
 * Data for a SectionDividerVeryNormalView row that carries one background resource id, which can
 * be set through the constructor or setBackgroundResource and read back with getBackgroundRes.
 */
package com.ui.monyapp.unpalab.data;

import com.ui.monyapp.R;
import com.ui.monyapp.unpalab.view.SectionDividerVeryNormalView;

import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeData;

/**
 * UNPA LAB
 * section divider very normal size data
 */
public class SectionDividerVeryNormalData extends IBaseHomeData<SectionDividerVeryNormalView>
{
    /**
     * Stays transparent when the no-argument constructor is used and no setter is called.
     */
    private int backgroundRes = R.color.transparent;

    public SectionDividerVeryNormalData() {
        super(SectionDividerVeryNormalView.class);
    }

    public SectionDividerVeryNormalData(int backgroundRes)
    {
        super(SectionDividerVeryNormalView.class);
        this.backgroundRes = backgroundRes;
    }

    public int getBackgroundRes()
    {
        return backgroundRes;
    }

    public void setBackgroundResource(int backgroundRes)
    {
        this.backgroundRes = backgroundRes;
    }
}
