/*
 * Row data for the bottom of a single order: the base constructor receives
 * GoodsOrderSingleBottomView's class, pairing this data type with that view, and the one mutable
 * field holds the order for the row.
 */
package com.ui.monyapp.commerce.data;

import com.ui.monyapp.commerce.view.GoodsOrderSingleBottomView;

import me.velmevex.library.entity.commerce.order.Order;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeData;

/**
 * Feeds an order to GoodsOrderSingleBottomView, the footer row of an order. The order stays null
 * until setOrder is called.
 */
public class GoodsOrderSingleBottomData extends IBaseHomeData<GoodsOrderSingleBottomView> {

    private Order order = null;

    public GoodsOrderSingleBottomData() {
        super(GoodsOrderSingleBottomView.class);
    }

    public Order getOrder() {
        return order;
    }

    public void setOrder(Order order) {
        this.order = order;
    }
}
