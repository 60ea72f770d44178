/*
 * Registers the back-fill banner view class for the home list; no data is stored here.
 */
package com.ui.monyapp.homeview.data;

import com.ui.monyapp.homeview.view.HomeBackFillBannerView;

import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeData;

public class HomeBackFillBannerData extends IBaseHomeData<HomeBackFillBannerView> {

    public HomeBackFillBannerData() {
        super(HomeBackFillBannerView.class);
    }
}
