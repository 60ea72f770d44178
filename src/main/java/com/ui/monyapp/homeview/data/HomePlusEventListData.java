/*
 * Holds the list of plus events shown by its list view.
 */
package com.ui.monyapp.homeview.data;

import com.ui.monyapp.homeview.view.HomePlusEventListView;

import java.util.List;

import me.velmevex.library.sns.plusevent.entity.PlusEvent;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeData;

public class HomePlusEventListData extends IBaseHomeData<HomePlusEventListView> {

    /**
     * Null until setPlusEventList is called; the setter stores the caller's list reference as
     * given, so later changes to that list are visible here.
     */
    private List<PlusEvent> plusEventList = null;

    public HomePlusEventListData() {
        super(HomePlusEventListView.class);
    }

    public List<PlusEvent> getPlusEventList() {
        return plusEventList;
    }

    public void setPlusEventList(List<PlusEvent> plusEventList) {
        this.plusEventList = plusEventList;
    }
}
