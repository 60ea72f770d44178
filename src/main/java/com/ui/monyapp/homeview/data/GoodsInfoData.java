/*
 * Wraps one goods item for its info view, together with the list name and position it was placed
 * at.
 */
package com.ui.monyapp.homeview.data;

import com.ui.monyapp.homeview.view.GoodsInfoView;

import me.velmevex.library.entity.commerce.Goods;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeData;

public class GoodsInfoData extends IBaseHomeData<GoodsInfoView> {

    private Goods goods = null;
    private String listName = null;
    private int position = 0;

    public GoodsInfoData(Goods goods) {
        super(GoodsInfoView.class);
        this.goods = goods;
    }

    public Goods getGoods() {
        return goods;
    }

    /**
     * Both values are set together; until this is called, the name stays null and the position 0.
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
