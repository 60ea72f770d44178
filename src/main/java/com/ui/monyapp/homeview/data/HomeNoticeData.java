/*
 * Holds a single notice for the notice view; it stays null until setNotice is called, because the
 * constructor takes none.
 */
package com.ui.monyapp.homeview.data;

import com.ui.monyapp.homeview.view.HomeNoticeView;

import me.velmevex.library.entity.Notice;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeData;

public class HomeNoticeData extends IBaseHomeData<HomeNoticeView> {

    private Notice notice = null;

    public HomeNoticeData() {
        super(HomeNoticeView.class);
    }

    public Notice getNotice() {
        return notice;
    }

    public void setNotice(Notice notice) {
        this.notice = notice;
    }
}
