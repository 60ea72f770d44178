/*
 * Holds a PowerReview for an item bound to GoodsEvaluationPowerReviewView; the review is set after
 * construction through its setter.
 */
package com.ui.monyapp.commerce.data;

import com.ui.monyapp.commerce.view.GoodsEvaluationPowerReviewView;

import me.velmevex.library.entity.article.PowerReview;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeData;

public class GoodsEvaluationPowerReviewData extends IBaseHomeData<GoodsEvaluationPowerReviewView>{
    /**
     * Stays null until setPowerReview is called, so callers of getPowerReview must handle null.
     */
    private PowerReview powerReview = null;

    public GoodsEvaluationPowerReviewData() {
        super(GoodsEvaluationPowerReviewView.class);
    }

    public void setPowerReview(PowerReview powerReview)
    {
        this.powerReview = powerReview;
    }

    public PowerReview getPowerReview()
    {
        return this.powerReview;
    }
}
