/*
 * Holds an OrderGoodsWithTypeData for an item bound to GoodsOrderDetailContentView; the data class
 * name and the view class name differ.
 */
package com.ui.monyapp.commerce.data;

import com.ui.monyapp.commerce.view.GoodsOrderDetailContentView;

import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeData;

public class GoodsOrderContentData extends IBaseHomeData<GoodsOrderDetailContentView> {

    /**
     * Stays null until setOrderGoodsWithTypeData is called.
     */
    private OrderGoodsWithTypeData orderGoodsWithTypeData = null;

    public GoodsOrderContentData() {
        super(GoodsOrderDetailContentView.class);
    }

    public OrderGoodsWithTypeData getOrderGoodsWithTypeData() {
        return orderGoodsWithTypeData;
    }

    public void setOrderGoodsWithTypeData(OrderGoodsWithTypeData orderGoodsWithTypeData) {
        this.orderGoodsWithTypeData = orderGoodsWithTypeData;
    }
}
