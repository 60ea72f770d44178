/*
 * Holds an OrderGoodsWithExtraData, exposed as extraData, for an item bound to
 * GoodsOrderMultiBottomView.
 */
package com.ui.monyapp.commerce.data;

import com.ui.monyapp.commerce.view.GoodsOrderMultiBottomView;

import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeData;

public class GoodsOrderMultiBottomData extends IBaseHomeData<GoodsOrderMultiBottomView> {

    /**
     * Stays null until setExtraData is called; getExtraData returns the same reference that was
     * set.
     */
    private OrderGoodsWithExtraData extraData = null;

    public GoodsOrderMultiBottomData() {
        super(GoodsOrderMultiBottomView.class);
    }

    public OrderGoodsWithExtraData getExtraData() {
        return extraData;
    }

    public void setExtraData(OrderGoodsWithExtraData extraData) {
        this.extraData = extraData;
    }
}
