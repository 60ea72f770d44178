/*
 * Holds the Goods for an item bound to MDBrandInfoView; the field has no initializer, so it is
 * null until setGoods is called.
 */
package com.ui.monyapp.commerce.data;

import com.ui.monyapp.commerce.view.MDBrandInfoView;

import me.velmevex.library.entity.commerce.Goods;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeData;

public class MdBrandInfoData extends IBaseHomeData<MDBrandInfoView> {
    private Goods goods;

    public MdBrandInfoData() {
        super(MDBrandInfoView.class);
    }

    public void setGoods(Goods m){
        goods = m;
    }

    public Goods getGoods(){
        return goods;
    }
}
