/*
 * Holds the background for the divider placed after the last package in the home list.
 */
package com.ui.monyapp.homeview.data;

import com.ui.monyapp.R;
import com.ui.monyapp.homeview.view.SectionHomePackageLastDividerView;

import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeData;

public class SectionHomePackageLastDividerData extends IBaseHomeData<SectionHomePackageLastDividerView> {

    /**
     * A color resource id, not a resolved color; the gray resource is used unless changed.
     */
    private int backgroundRes = R.color.gray_ededed;

    public SectionHomePackageLastDividerData() {
        super(SectionHomePackageLastDividerView.class);
    }

    public int getBackgroundRes() {
        return backgroundRes;
    }

    /**
     * Returns this so the call can be chained onto the constructor.
     */
    public SectionHomePackageLastDividerData setBackgroundResource(int resource) {
        this.backgroundRes = resource;
        return this;
    }
}
