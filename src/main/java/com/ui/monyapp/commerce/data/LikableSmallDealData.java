/*
 * Holds an AbstractGoods plus the name of the list it sits in and its position there, for an item
 * bound to LikableSmallDealView.
 */
package com.ui.monyapp.commerce.data;

import com.ui.monyapp.maincommerce.view.LikableSmallDealView;

import me.velmevex.library.entity.commerce.AbstractGoods;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeData;

public class LikableSmallDealData extends IBaseHomeData<LikableSmallDealView> {

    private AbstractGoods goods;
    private String listName = null;
    private int position = 0;

    public LikableSmallDealData() {
        super(LikableSmallDealView.class);
    }
    public void setGoods(AbstractGoods m) {
        goods = m;
    }

    public AbstractGoods getGoods() {
        return goods;
    }

    /**
     * Sets name and position together; until this is called, getListName returns null and
     * getPosition returns 0.
     */
    public void setListInfo(String listName,int position){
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
