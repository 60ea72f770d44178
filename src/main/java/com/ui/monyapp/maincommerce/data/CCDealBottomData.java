/*
 * Carries one CCDeal, its list name and its position for a CCFeedBottomView row, and implements
 * IGAImpressionNameSetter. CCDealBottomHomeData keeps the same fields for another view but lacks
 * that interface.
 */
package com.ui.monyapp.maincommerce.data;

import com.ui.monyapp.maincommerce.view.CCDealFeedBottomView;

import me.velmevex.library.commerce.deal.entity.CCDeal;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeData;
import me.velmevex.unpalibrary.implement.ga.IGAImpressionNameSetter;

public class CCDealBottomData extends IBaseHomeData<CCDealFeedBottomView> implements IGAImpressionNameSetter{

    private CCDeal ccDeal = null;
    private String listName = null;
    private int position = 0;

    public CCDealBottomData() {
        super(CCDealFeedBottomView.class);
    }

    public CCDeal getCcDeal() {
        return ccDeal;
    }

    public void setCcDeal(CCDeal ccDeal) {
        this.ccDeal = ccDeal;
    }

    /**
     * Overwrites both values in one call. Before any call, getListName returns null and
     * getPosition returns 0.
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
