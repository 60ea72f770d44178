/*
 * Wraps one time-based goods item for its info view. The item is given at construction and has no
 * setter, so it stays fixed; a null passed in stays null.
 */
package com.ui.monyapp.homeview.data;

import com.ui.monyapp.homeview.view.TimeBasedGoodsInfoView;

import me.velmevex.library.entity.commerce.TimebasedGoods;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeData;

public class TimeBasedGoodsInfoData extends IBaseHomeData<TimeBasedGoodsInfoView> {

    private TimebasedGoods goods = null;

    public TimeBasedGoodsInfoData(TimebasedGoods goods) {
        super(TimeBasedGoodsInfoView.class);
        this.goods = goods;
    }

    public TimebasedGoods getGoods() {
        return goods;
    }
}
