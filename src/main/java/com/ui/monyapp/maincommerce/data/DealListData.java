/*
 * Holds a DealList for a row drawn by BigDealView, the same view type BigDealViewData uses. The
 * list stays null until setDealList is called.
 */
package com.ui.monyapp.maincommerce.data;

import com.ui.monyapp.maincommerce.view.BigDealView;

import me.velmevex.library.commerce.deal.entity.DealList;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeData;

public class DealListData extends IBaseHomeData<BigDealView> {

    private DealList dealList = null;

    public DealListData() {
        super(BigDealView.class);
    }

    public DealList getDealList() {
        return dealList;
    }

    public void setDealList(DealList dealList) {
        this.dealList = dealList;
    }
}
