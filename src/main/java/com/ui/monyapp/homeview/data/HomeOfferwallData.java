/*
 * Links the offerwall view into the home list; no data is stored beyond the view class.
 */
package com.ui.monyapp.homeview.data;

import com.ui.monyapp.homeview.view.HomeOfferwallView;

import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeData;

public class HomeOfferwallData extends IBaseHomeData<HomeOfferwallView> {


    public HomeOfferwallData() {
        super(HomeOfferwallView.class);
    }
}
