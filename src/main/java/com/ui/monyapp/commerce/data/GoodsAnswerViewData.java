/*
 * Holds a PurchasedQA for an item bound to GoodsAnswerView; the value is null until setPurchasedQA
 * is called.
 */
package com.ui.monyapp.commerce.data;

import com.ui.monyapp.commerce.view.GoodsAnswerView;

import me.velmevex.library.entity.commerce.qa.PurchasedQA;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeData;

public class GoodsAnswerViewData extends IBaseHomeData<GoodsAnswerView> {

    private PurchasedQA purchasedQA;


    public GoodsAnswerViewData() {
        super(GoodsAnswerView.class);
    }

    /**
     * Replaces any earlier value; passing null clears it.
     */
    public void setPurchasedQA(PurchasedQA purchasedQA) {
        this.purchasedQA = purchasedQA;
    }

    public PurchasedQA getPurchasedQA() {
        return purchasedQA;
    }
}
