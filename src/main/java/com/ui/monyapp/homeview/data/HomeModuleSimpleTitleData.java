/*
 * Holds one title string, fixed at construction, for a HomeModuleSimpleTitleView row; the view
 * class goes to the superclass constructor.
 */
package com.ui.monyapp.homeview.data;

import com.ui.monyapp.homeview.view.HomeModuleSimpleTitleView;

import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeData;

/**
 * Title-only module row.
 */
public class HomeModuleSimpleTitleData extends IBaseHomeData<HomeModuleSimpleTitleView> {

    private final String title;

    public HomeModuleSimpleTitleData(String title) {
        super(HomeModuleSimpleTitleView.class);
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
