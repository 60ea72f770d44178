/*
 * Data item that wraps one RecommendFeed and passes RecommendFeedView's class to the IBaseHomeData
 * base, so the feed can be shown in that view.
 */
package com.ui.monyapp.main.data;

import com.ui.monyapp.main.view.RecommendFeedView;

import me.velmevex.library.sns.question.entity.RecommendFeed;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeData;

public class RecommendFeedData extends IBaseHomeData<RecommendFeedView> {
    /**
     * Null after the no-argument constructor until setRecommendFeed is called, so getRecommendFeed
     * can return null.
     */
    private RecommendFeed recommendFeed = null;

    public RecommendFeedData() {
        super(RecommendFeedView.class);
    }

    public RecommendFeedData(RecommendFeed recommendFeed) {
        super(RecommendFeedView.class);
        this.recommendFeed = recommendFeed;
    }

    public RecommendFeed getRecommendFeed() {
        return recommendFeed;
    }

    public void setRecommendFeed(RecommendFeed recommendFeed) {
        this.recommendFeed = recommendFeed;
    }
}
