/*
 * Holds one AbstractGoods item with its list name and position for a SmallDealView row. Unlike
 * BigDealViewData, it does not implement IGAImpressionNameSetter.
 */
package com.ui.monyapp.maincommerce.data;

import com.ui.monyapp.maincommerce.view.SmallDealView;

import me.velmevex.library.entity.commerce.AbstractGoods;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeData;

public class SmallDealViewData extends IBaseHomeData<SmallDealView> {

    private AbstractGoods goods = null;
    private String listName = null;
    private int position = 0;

    public SmallDealViewData() {
        super(SmallDealView.class);
    }

    public AbstractGoods getGoods() {
        return goods;
    }

    public void setGoods(AbstractGoods goods) {
        this.goods = goods;
    }

    /**
     * Name and position change together, and default to null and 0.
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
