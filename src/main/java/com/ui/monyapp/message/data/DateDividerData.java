package com.ui.monyapp.message.data;

import com.ui.monyapp.message.view.DateDividerView;

import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeData;

public class DateDividerData extends IBaseHomeData<DateDividerView> {

    private Long messageAt = null;

    public DateDividerData(Long milliseconds) {
        super(DateDividerView.class);
        this.messageAt = milliseconds;
    }

    public Long getMessageAt() {
        return messageAt;
    }
}
