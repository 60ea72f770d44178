/*
 * Carries no data of its own; it only ties a list item to CouponFooterView by passing that class
 * to the base constructor.
 */
package com.ui.monyapp.commerce.data;

import com.ui.monyapp.commerce.view.CouponFooterView;

import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeData;

public class CouponFooterData extends IBaseHomeData<CouponFooterView> {
    public CouponFooterData() {
        super(CouponFooterView.class);
    }
}
