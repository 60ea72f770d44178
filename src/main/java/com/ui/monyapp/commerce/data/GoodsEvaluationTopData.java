/*
 * Holds Goods and a refresh listener for an item bound to GoodsEvaluationTopView. The listener has
 * no getter; instead createView hands it to each view the base class creates.
 * setIGoodsEvaluationRefreshListener must therefore be called before the view is created, or the
 * view receives null.
 */
package com.ui.monyapp.commerce.data;

import android.content.Context;

import com.ui.monyapp.commerce.manager.GoodsEvaluationManager;
import com.ui.monyapp.commerce.view.GoodsEvaluationTopView;

import me.velmevex.library.entity.commerce.Goods;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeData;

public class GoodsEvaluationTopData extends IBaseHomeData<GoodsEvaluationTopView> {

    private GoodsEvaluationManager.IGoodsEvaluationRefreshListener iGoodsEvaluationRefreshListener = null;

    public GoodsEvaluationTopData() {
        super(GoodsEvaluationTopView.class);
    }

    /**
     * Only stores the listener; a view that was already created keeps the listener it was given
     * earlier.
     */
    public void setIGoodsEvaluationRefreshListener(GoodsEvaluationManager.IGoodsEvaluationRefreshListener iGoodsEvaluationRefreshListener) {
        this.iGoodsEvaluationRefreshListener = iGoodsEvaluationRefreshListener;
    }

    private Goods goods = null;

    public Goods getGoods() {
        return goods;
    }

    public void setGoods(Goods goods) {
        this.goods = goods;
    }

    @Override
    public GoodsEvaluationTopView createView(Context context) {
        GoodsEvaluationTopView goodsEvaluationTopView = super.createView(context);
        // Guards against a null view from the base; a listener that is still null is passed on as
        // null.
        if(goodsEvaluationTopView != null){
            goodsEvaluationTopView.setIGoodsEvaluationRefreshListener(iGoodsEvaluationRefreshListener);
        }
        return goodsEvaluationTopView;
    }


}
