/*
 * Carries one title string, fixed at construction, for a FeedTitleView row; the view class is
 * bound through the superclass constructor.
 */
package com.ui.monyapp.main.data;

import com.ui.monyapp.main.view.FeedTitleView;

import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeData;

/**
 * Title row above a group of feed items.
 */
public class FeedTitleData extends IBaseHomeData<FeedTitleView> {

    private final String title;

    public FeedTitleData(String title) {
        super(FeedTitleView.class);
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
