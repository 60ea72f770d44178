/*
 * Holds the same CCDeal, list name and position as CCDealData, but for a CCDealHomeView row and
 * without IGAImpressionNameSetter.
 */
package com.ui.monyapp.maincommerce.data;

import com.ui.monyapp.maincommerce.view.CCDealHomeView;

import me.velmevex.library.commerce.deal.entity.CCDeal;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeData;

public class CCDealHomeData extends IBaseHomeData<CCDealHomeView> {

    private CCDeal ccDeal = null;
    private String listName = null;
    private int position = 0;

    public CCDealHomeData() {
        super(CCDealHomeView.class);
    }

    public CCDeal getCcDeal() {
        return ccDeal;
    }

    public void setCcDeal(CCDeal ccDeal) {
        this.ccDeal = ccDeal;
    }

    /**
     * Stores name and position in one call with no range check, so any int position is kept as
     * given.
     */
    public void setListInfo(String listName, int position) {
        this.listName = listName;
        this.position = position;
    }

    public String getListName() {
        return listName;
    }

    public int getPosition() {
        return position;
    }
}
