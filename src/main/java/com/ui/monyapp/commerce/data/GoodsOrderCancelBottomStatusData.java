/*
 * Wraps a CancelWithExtraData, which pairs a cancel record with its order goods, for an item bound
 * to GoodsOrderCancelBottomStatusView.
 */
package com.ui.monyapp.commerce.data;

import com.ui.monyapp.commerce.view.GoodsOrderCancelBottomStatusView;

import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeData;

public class GoodsOrderCancelBottomStatusData extends IBaseHomeData<GoodsOrderCancelBottomStatusView> {

    /**
     * Stays null until setCancelWithExtraData is called, and either field inside the wrapper may
     * be null as well.
     */
    private CancelWithExtraData cancelWithExtraData = null;

    public GoodsOrderCancelBottomStatusData() {
        super(GoodsOrderCancelBottomStatusView.class);
    }

    public CancelWithExtraData getCancelWithExtraData(){
        return cancelWithExtraData;
    }

    public void setCancelWithExtraData(CancelWithExtraData cancelWithExtraData) {
        this.cancelWithExtraData = cancelWithExtraData;
    }
}
