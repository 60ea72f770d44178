/*
 * Holds a GoodsComment for an item bound to GoodsEvaluationContentView; the comment stays null
 * until setGoodsComment is called.
 */
package com.ui.monyapp.commerce.data;

import com.ui.monyapp.commerce.view.GoodsEvaluationContentView;

import me.velmevex.library.entity.article.GoodsComment;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeData;

public class GoodsEvaluationContentData extends IBaseHomeData<GoodsEvaluationContentView> {

    private GoodsComment goodsComment = null;

    public GoodsEvaluationContentData() {
        super(GoodsEvaluationContentView.class);
    }

    public GoodsComment getGoodsComment() {
        return goodsComment;
    }

    /**
     * Keeps the reference as given, so later changes to the same GoodsComment object show through
     * getGoodsComment.
     */
    public void setGoodsComment(GoodsComment goodsComment) {
        this.goodsComment = goodsComment;
    }
}
