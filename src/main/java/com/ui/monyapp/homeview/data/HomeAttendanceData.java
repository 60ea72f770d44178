/*
 * Pairs the home list with the attendance view; it carries no data of its own.
 */
package com.ui.monyapp.homeview.data;

import com.ui.monyapp.homeview.view.HomeAttendanceView;

import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeData;

public class HomeAttendanceData extends IBaseHomeData<HomeAttendanceView> {


    public HomeAttendanceData() {
        super(HomeAttendanceView.class);
    }
}
