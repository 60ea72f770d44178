/*
 * Registers the no-sale info view for the home list without carrying any data.
 */
package com.ui.monyapp.homeview.data;

import com.ui.monyapp.browserfragment.NoSaleInfoView;

import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeData;

public class NoSaleInfoData extends IBaseHomeData<NoSaleInfoView> {

    public NoSaleInfoData(){
        super(NoSaleInfoView.class);
    }
}
