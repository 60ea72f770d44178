/*
 * Holds the Goods for an item bound to MDInfoView; getGoods returns null until setGoods is called.
 */
package com.ui.monyapp.commerce.data;

import com.ui.monyapp.commerce.view.MDInfoView;

import me.velmevex.library.entity.commerce.Goods;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeData;

public class MDInfoData extends IBaseHomeData<MDInfoView> {

    private Goods goods = null;

    public MDInfoData() {
        super(MDInfoView.class);
    }

    public Goods getGoods() {
        return goods;
    }

    public void setGoods(Goods goods) {
        this.goods = goods;
    }

}
