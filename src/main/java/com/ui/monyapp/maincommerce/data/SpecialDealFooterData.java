/*
 * An entry with no fields whose only content is placing a SpecialDealFooterView through
 * IBaseHomeData.
 */
package com.ui.monyapp.maincommerce.data;

import com.ui.monyapp.maincommerce.view.SpecialDealFooterView;

import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeData;

public class SpecialDealFooterData extends IBaseHomeData<SpecialDealFooterView> {
    public SpecialDealFooterData() {
        super(SpecialDealFooterView.class);
    }
}
