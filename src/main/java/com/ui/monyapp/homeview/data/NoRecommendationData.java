/*
 * Registers the no-recommendation review view class for the home list; it holds no data.
 */
package com.ui.monyapp.homeview.data;

import com.ui.monyapp.main.view.HomeNoRecommendataionReviewView;

import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeData;

public class NoRecommendationData extends IBaseHomeData<HomeNoRecommendataionReviewView> {

    public NoRecommendationData() {
        super(HomeNoRecommendataionReviewView.class);
    }
}
