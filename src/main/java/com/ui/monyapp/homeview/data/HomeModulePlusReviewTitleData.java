/*
 * Holds a fixed title string for the plus review title row; the title is set only through the
 * constructor and cannot change later.
 */
package com.ui.monyapp.homeview.data;

import com.ui.monyapp.homeview.view.HomeModulePlusReviewTitleView;

import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeData;

public class HomeModulePlusReviewTitleData extends IBaseHomeData<HomeModulePlusReviewTitleView> {

    private String title = null;

    public HomeModulePlusReviewTitleData(String title){
        super(HomeModulePlusReviewTitleView.class);
        this.title = title;
    }


    public String getTitle() {
        return title;
    }
}
