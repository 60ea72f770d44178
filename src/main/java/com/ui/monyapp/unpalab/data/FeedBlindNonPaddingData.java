/*
 * Field-less data entry that binds a list row to FeedBlindNonPaddingView by passing that view
 * class to the base.
 */
package com.ui.monyapp.unpalab.data;

import com.ui.monyapp.unpalab.view.FeedBlindNonPaddingView;

import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeData;

/**
 * UNPA LAB
 * feed blind section data
 */
public class FeedBlindNonPaddingData extends IBaseHomeData<FeedBlindNonPaddingView> {

    public FeedBlindNonPaddingData() {
        super(FeedBlindNonPaddingView.class);
    }
}
