/*
 * Holds the special deals listed by the special deal list view.
 */
package com.ui.monyapp.homeview.data;

import com.ui.monyapp.homeview.view.HomeSpecialDealListView;

import java.util.List;

import me.velmevex.library.commerce.deal.entity.SpecialDeal;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeData;

public class HomeSpecialDealListData extends IBaseHomeData<HomeSpecialDealListView> {

    /**
     * Null until the setter runs; the stored reference is the caller's own list, not a copy.
     */
    private List<SpecialDeal> specialDealList = null;

    public HomeSpecialDealListData() {
        super(HomeSpecialDealListView.class);
    }

    public List<SpecialDeal> getSpecialDealList() {
        return specialDealList;
    }

    public void setSpecialDealList(List<SpecialDeal> specialDealList) {
        this.specialDealList = specialDealList;
    }
}
