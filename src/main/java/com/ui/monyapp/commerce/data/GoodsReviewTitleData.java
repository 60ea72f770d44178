/*
 * Holds one title string resource id, fixed at construction, for an item bound to
 * GoodsReviewTitleView.
 */
package com.ui.monyapp.commerce.data;

import com.ui.monyapp.commerce.view.GoodsReviewTitleView;

import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeData;

public class GoodsReviewTitleData extends IBaseHomeData<GoodsReviewTitleView> {

    private int titleStringResource = 0;
    /**
     * There is no setter, so the id passed here is the only value the item ever returns.
     */
    public GoodsReviewTitleData(int titleStringResource) {
        super(GoodsReviewTitleView.class);
        this.titleStringResource = titleStringResource;
    }

    public int getTitleStringResource() {
        return titleStringResource;
    }
}
