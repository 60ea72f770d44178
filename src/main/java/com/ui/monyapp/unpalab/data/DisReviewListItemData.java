/*
 * Holds one DisReview as the data for a DisReviewListItemView row, and defines equality by the
 * review's uuid.
 */
package com.ui.monyapp.unpalab.data;

import com.ui.monyapp.unpalab.view.DisReviewListItemView;

import me.velmevex.library.entity.article.DisReview;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeData;

/**
 * 不評列表 item data
 * Object
 */
public class DisReviewListItemData extends IBaseHomeData<DisReviewListItemView> {

    private DisReview disReviewData = null;

    public DisReviewListItemData() {
        super(DisReviewListItemView.class);
    }

    public void setDisReviewData(DisReview disReviewData) {
        this.disReviewData = disReviewData;
    }

    public DisReview getDisReviewData() {
        return disReviewData;
    }

    @Override
    public boolean equals(Object obj)
    {
        // Two items are equal only when both hold a review and both uuids are non-null and equal.
        // An item with no review or with a null uuid equals nothing, not even itself.
        if(obj == null || !(obj instanceof DisReviewListItemData))
            return false;

        if(disReviewData == null)
            return false;

        DisReviewListItemData data = (DisReviewListItemData)obj;
        if(data.disReviewData == null)
            return false;

        if(disReviewData.getUuid() == null || data.disReviewData.getUuid() == null)
            return false;

        return disReviewData.getUuid().equals(data.disReviewData.getUuid());
    }
}
