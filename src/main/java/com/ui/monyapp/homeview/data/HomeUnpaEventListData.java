/*
 * Holds a list of issues for the event list view.
 */
package com.ui.monyapp.homeview.data;

import com.ui.monyapp.homeview.view.HomeUnpaEventListView;

import java.util.List;

import me.velmevex.library.entity.home.Issue;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeData;

public class HomeUnpaEventListData extends IBaseHomeData<HomeUnpaEventListView> {

    /**
     * Uses the issue entity as its item type; the list stays null until set and is kept by
     * reference.
     */
    private List<Issue> unpaEventList = null;

    public HomeUnpaEventListData() {
        super(HomeUnpaEventListView.class);
    }

    public List<Issue> getUnpaEventList() {
        return unpaEventList;
    }

    public void setUnpaEventList(List<Issue> unpaEventList) {
        this.unpaEventList = unpaEventList;
    }
}
