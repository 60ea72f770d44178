/*
 * Holds the popular product modules shown by the popular product list view.
 */
package com.ui.monyapp.homeview.data;

import com.ui.monyapp.homeview.view.HomePopularProductListView;

import java.util.List;

import me.velmevex.library.entity.home.module.HomePopularProductModule;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeData;

public class HomePopularProductListData extends IBaseHomeData<HomePopularProductListView> {

    /**
     * Starts null and is only replaced as a whole by the setter; the getter returns the same
     * reference, so callers reading before any set must handle null.
     */
    private List<HomePopularProductModule> popularProductList = null;

    public HomePopularProductListData() {
        super(HomePopularProductListView.class);
    }

    public List<HomePopularProductModule> getPopularProductList() {
        return popularProductList;
    }

    public void setPopularProductList(List<HomePopularProductModule> popularProductList) {
        this.popularProductList = popularProductList;
    }
}
