/*
 * Pairs two PlusSaleInfo entries as one PlusSaleInfoTwinView row. AllPlusSaleAlarmsListFragment
 * fills it from consecutive entries of a page, so the second entry is null in the last row of a
 * page with an odd number of entries.
 */
package com.ui.monyapp.pluszone.data;

import com.ui.monyapp.pluszone.view.PlusSaleInfoTwinView;

import me.velmevex.library.sns.plussaleinfo.entity.PlusSaleInfo;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeData;

public class PlusSaleInfoTwinData extends IBaseHomeData<PlusSaleInfoTwinView> {
    private PlusSaleInfo firstSaleInfo = null;
    private PlusSaleInfo secondSaleInfo = null;

    public PlusSaleInfoTwinData(PlusSaleInfo firstSaleInfo, PlusSaleInfo secondSaleInfo) {
        super(PlusSaleInfoTwinView.class);
        this.firstSaleInfo = firstSaleInfo;
        this.secondSaleInfo = secondSaleInfo;
    }

    public PlusSaleInfo getFirstSaleInfo() {
        return firstSaleInfo;
    }
    public PlusSaleInfo getSecondSaleInfo() {
        return secondSaleInfo;
    }
}
