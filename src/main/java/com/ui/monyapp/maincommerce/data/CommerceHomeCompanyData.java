/*
 * An entry with no fields that only ties a CommerceHomeCompanyView to IBaseHomeData.
 */
package com.ui.monyapp.maincommerce.data;

import com.ui.monyapp.maincommerce.view.CommerceHomeCompanyView;

import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeData;

public class CommerceHomeCompanyData extends IBaseHomeData<CommerceHomeCompanyView> {
    public CommerceHomeCompanyData() {
        super(CommerceHomeCompanyView.class);
    }
}
