/*
 * Holds one Cancel record for an item bound to GoodsOrderCancelDateView; getCancel returns null
 * until setCancel is called.
 */
package com.ui.monyapp.commerce.data;

import com.ui.monyapp.commerce.view.GoodsOrderCancelDateView;

import me.velmevex.library.entity.commerce.order.Cancel;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeData;

public class GoodsOrderCancelDateData extends IBaseHomeData<GoodsOrderCancelDateView> {

    private Cancel cancel = null;

    public GoodsOrderCancelDateData() {
        super(GoodsOrderCancelDateView.class);
    }

    public Cancel getCancel() {
        return cancel;
    }

    /**
     * Keeps the reference passed in, including null.
     */
    public void setCancel(Cancel cancel) {
        this.cancel = cancel;
    }
}
