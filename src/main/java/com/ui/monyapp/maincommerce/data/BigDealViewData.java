/*
 * Holds one Goods item and the list name and position it is shown at, for a row drawn by
 * BigDealView. The view class is handed to the IBaseHomeData constructor.
 */
package com.ui.monyapp.maincommerce.data;

import com.ui.monyapp.maincommerce.view.BigDealView;

import me.velmevex.library.entity.commerce.Goods;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeData;
import me.velmevex.unpalibrary.implement.ga.IGAImpressionNameSetter;

public class BigDealViewData extends IBaseHomeData<BigDealView> implements IGAImpressionNameSetter{

    private Goods goods = null;
    private String listName = null;
    private int position = 0;

    public BigDealViewData() {
        super(BigDealView.class);
    }

    public Goods getGoods() {
        return goods;
    }

    public void setGoods(Goods goods) {
        this.goods = goods;
    }

    /**
     * Name and position are always replaced together. Until this runs, the name is null and the
     * position is 0.
     */
    public void setListInfo(String listName, int position) {
        this.listName = listName;
        this.position = position;
    }

    public String getListName() {
        return listName;
    }

    public int getPosition() {
        return position;
    }
}
