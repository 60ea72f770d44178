/*
 * Holds a single SpecialDeal for a SpecialDealView row. The deal is null until setSpecialDeal is
 * called, and that setter accepts null.
 */
package com.ui.monyapp.maincommerce.data;

import com.ui.monyapp.maincommerce.view.SpecialDealView;

import me.velmevex.library.commerce.deal.entity.SpecialDeal;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeData;

public class SpecialDealData extends IBaseHomeData<SpecialDealView> {

    private SpecialDeal specialDeal = null;

    public SpecialDealData() {
        super(SpecialDealView.class);
    }

    public SpecialDeal getSpecialDeal() {
        return specialDeal;
    }

    public void setSpecialDeal(SpecialDeal specialDeal) {
        this.specialDeal = specialDeal;
    }
}
