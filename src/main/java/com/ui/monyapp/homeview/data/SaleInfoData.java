/*
 * Binds a SaleInfo, together with its position and the list size, to a SaleInfoView row. Nothing
 * is derived here: index and size are stored exactly as passed and read back unchanged through the
 * getters. All three fields are final.
 */
package com.ui.monyapp.homeview.data;

import com.ui.monyapp.browserfragment.SaleInfoView;

import me.velmevex.library.entity.brand.SaleInfo;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeData;

/**
 * One sale of a card list; index and size pick the card piece (top, side or bottom).
 */
public class SaleInfoData extends IBaseHomeData<SaleInfoView> {

    private final SaleInfo saleInfo;
    private final int index;
    private final int size;

    public SaleInfoData(SaleInfo saleInfo, int index, int size) {
        super(SaleInfoView.class);
        this.saleInfo = saleInfo;
        this.index = index;
        this.size = size;
    }

    public SaleInfo getSaleInfo() {
        return saleInfo;
    }

    public int getIndex() {
        return index;
    }

    public int getSize() {
        return size;
    }
}
