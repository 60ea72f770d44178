/*
 * Holds a goods UUID and a refresh listener for an item bound to GoodsQuestionWriteView.
 * createView copies the listener into each new view, so setIGoodsQnAWriteListener must come before
 * the view is created; the UUID is only stored and returned.
 */
package com.ui.monyapp.commerce.data;

import android.content.Context;

import com.ui.monyapp.commerce.fragment.GoodsPurchaseListableFragment;
import com.ui.monyapp.commerce.view.GoodsQuestionWriteView;

import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeData;

public class GoodsRequestWriteViewData extends IBaseHomeData<GoodsQuestionWriteView> {

    private GoodsPurchaseListableFragment.IGoodsRefreshListener iGoodsRefreshListener = null;
    private String goodsUuid;

    public GoodsRequestWriteViewData() {
        super(GoodsQuestionWriteView.class);
    }

    public void setIGoodsQnAWriteListener(GoodsPurchaseListableFragment.IGoodsRefreshListener iGoodsRefreshListener) {
        this.iGoodsRefreshListener = iGoodsRefreshListener;
    }

    @Override
    public GoodsQuestionWriteView createView(Context context) {
        GoodsQuestionWriteView goodsQuestionWriteView = super.createView(context);
        // Wires the listener only when the base created a view; later listener changes are not
        // pushed to that view.
        if(goodsQuestionWriteView != null){
            goodsQuestionWriteView.setIGoodsQnAWriteListener(iGoodsRefreshListener);
        }
        return goodsQuestionWriteView;
    }

    public void setGoodsUuid(String goodsUuid) {
        this.goodsUuid = goodsUuid;
    }

    public String getGoodsUuid() {
        return goodsUuid;
    }
}
