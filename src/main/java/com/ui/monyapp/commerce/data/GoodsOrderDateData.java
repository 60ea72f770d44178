/*
 * Row data that carries one order to GoodsOrderDateView; passing that view's class to the base
 * constructor pairs this data type with it, and the mutable order field is its only state.
 */
package com.ui.monyapp.commerce.data;

import com.ui.monyapp.commerce.view.GoodsOrderDateView;

import me.velmevex.library.entity.commerce.order.Order;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeData;

/**
 * Feeds an order to GoodsOrderDateView, the header row of an order. The order stays null until
 * setOrder is called.
 */
public class GoodsOrderDateData extends IBaseHomeData<GoodsOrderDateView> {

    private Order order = null;

    public GoodsOrderDateData() {
        super(GoodsOrderDateView.class);
    }

    public Order getOrder() {
        return order;
    }

    public void setOrder(Order order) {
        this.order = order;
    }
}
