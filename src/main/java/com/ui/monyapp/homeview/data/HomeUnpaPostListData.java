/*
 * Row data for HomeUnpaPostListView whose issue list is supplied after construction. getIssueList
 * returns null until setIssueList is called, so readers must handle a null list. The list is
 * stored by reference.
 */
package com.ui.monyapp.homeview.data;

import com.ui.monyapp.homeview.view.HomeUnpaPostListView;

import java.util.List;

import me.velmevex.library.entity.home.Issue;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeData;

/**
 * Post issues shown in one horizontal row.
 */
public class HomeUnpaPostListData extends IBaseHomeData<HomeUnpaPostListView> {

    private List<Issue> issueList = null;

    public HomeUnpaPostListData() {
        super(HomeUnpaPostListView.class);
    }

    public List<Issue> getIssueList() {
        return issueList;
    }

    public void setIssueList(List<Issue> issueList) {
        this.issueList = issueList;
    }
}
