/*
 * Binds the award view class into the home list without carrying any data.
 */
package com.ui.monyapp.homeview.data;

import com.ui.monyapp.homeview.view.HomeAwardView;

import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeData;

public class HomeAwardData extends IBaseHomeData<HomeAwardView> {

    public HomeAwardData() {
        super(HomeAwardView.class);
    }
}
