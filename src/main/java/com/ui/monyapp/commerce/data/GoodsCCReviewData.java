/*
 * Holds the Goods for an item bound to GoodsCCReviewListView; getGoods returns null until setGoods
 * has been called.
 */
package com.ui.monyapp.commerce.data;

import com.ui.monyapp.commerce.view.GoodsCCReviewListView;

import me.velmevex.library.entity.commerce.Goods;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeData;

public class GoodsCCReviewData extends IBaseHomeData<GoodsCCReviewListView> {

    private Goods goods = null;

    public GoodsCCReviewData() {
        super(GoodsCCReviewListView.class);
    }

    public Goods getGoods() {
        return goods;
    }

    /**
     * Overwrites any earlier goods and keeps the reference as given.
     */
    public void setGoods(Goods goods) {
        this.goods = goods;
    }
}
