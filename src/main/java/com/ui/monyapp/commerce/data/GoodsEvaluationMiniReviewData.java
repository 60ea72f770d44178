/*
 * Holds a MiniReview for an item bound to GoodsEvaluationMiniReviewView, a view class imported
 * from the article package rather than the commerce view package.
 */
package com.ui.monyapp.commerce.data;

import com.ui.monyapp.article.view.GoodsEvaluationMiniReviewView;

import me.velmevex.library.entity.article.MiniReview;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeData;

public class GoodsEvaluationMiniReviewData extends IBaseHomeData<GoodsEvaluationMiniReviewView>{
    /**
     * Stays null until setMiniReview is called, so callers of getMiniReview must handle null.
     */
    private MiniReview miniReview = null;
    public GoodsEvaluationMiniReviewData() {
        super(GoodsEvaluationMiniReviewView.class);
    }

    public void setMiniReview(MiniReview miniReview)
    {
        this.miniReview = miniReview;
    }

    public MiniReview getMiniReview()
    {
        return this.miniReview;
    }
}
