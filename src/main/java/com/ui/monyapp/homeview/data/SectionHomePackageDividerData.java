/*
 * Holds the background for the package divider view, defaulting to a gray color resource.
 */
package com.ui.monyapp.homeview.data;

import com.ui.monyapp.R;
import com.ui.monyapp.homeview.view.SectionHomePackageDividerView;

import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeData;

public class SectionHomePackageDividerData extends IBaseHomeData<SectionHomePackageDividerView> {

    private int backgroundRes = R.color.gray_ededed;

    public SectionHomePackageDividerData() {
        super(SectionHomePackageDividerView.class);
    }

    public int getBackgroundRes() {
        return backgroundRes;
    }

    /**
     * Returns this, so the background can be set in the same expression that builds the object.
     */
    public SectionHomePackageDividerData setBackgroundResource(int resource) {
        this.backgroundRes = resource;
        return this;
    }
}
