/*
 * Registers the newest-items view for the home list; it has no fields of its own.
 */
package com.ui.monyapp.homeview.data;

import com.ui.monyapp.homeview.view.HomeNewestView;

import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeData;

public class HomeNewestData extends IBaseHomeData<HomeNewestView> {

    public HomeNewestData() {
        super(HomeNewestView.class);
    }
}
