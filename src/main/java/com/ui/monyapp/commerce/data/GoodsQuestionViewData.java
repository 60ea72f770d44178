/*
 * Holds a PurchasedQA and a refresh listener for an item bound to GoodsQuestionView. The listener
 * has no getter; createView passes it to each new view, so it must be set before the view is
 * created.
 */
package com.ui.monyapp.commerce.data;

import android.content.Context;

import com.ui.monyapp.commerce.fragment.GoodsPurchaseListableFragment;
import com.ui.monyapp.commerce.view.GoodsQuestionView;

import me.velmevex.library.entity.commerce.qa.PurchasedQA;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeData;

public class GoodsQuestionViewData extends IBaseHomeData<GoodsQuestionView> {

    private GoodsPurchaseListableFragment.IGoodsRefreshListener iGoodsRefreshListener = null;
    private PurchasedQA purchasedQA;


    public GoodsQuestionViewData() {
        super(GoodsQuestionView.class);
    }

    /**
     * Takes the fragment's IGoodsRefreshListener; a later call does not reach views already
     * created, because the listener is only copied in createView.
     */
    public void setIGoodsQnAWriteListener(GoodsPurchaseListableFragment.IGoodsRefreshListener iGoodsRefreshListener) {
        this.iGoodsRefreshListener = iGoodsRefreshListener;
    }

    @Override
    public GoodsQuestionView createView(Context context) {
        GoodsQuestionView goodsQuestionView = super.createView(context);
        // Skips the wiring when the base returns no view; a listener left null is passed on as
        // null.
        if(goodsQuestionView != null){
            goodsQuestionView.setIGoodsQnAWriteListener(iGoodsRefreshListener);
        }
        return goodsQuestionView;
    }

    public void setPurchasedQA(PurchasedQA purchasedQA) {
        this.purchasedQA = purchasedQA;
    }

    public PurchasedQA getPurchasedQA() {
        return purchasedQA;
    }
}
