/*
 * Holds the hot issue list and builds the hot issue view directly, with auto paging switched off.
 * The created view is kept so tab open and close events can reach it; before createView runs,
 * those events do nothing.
 */
package com.ui.monyapp.homeview.data;

import android.content.Context;

import com.ui.monyapp.browserfragment.BrowserHotIssueView;

import java.util.List;

import me.velmevex.library.entity.home.Issue;
import me.velmevex.unpalibrary.base.iface.IOpenTabInterface;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeData;

public class HotIssueListData extends IBaseHomeData<BrowserHotIssueView> implements IOpenTabInterface {

    private List<Issue> issueList = null;
    private BrowserHotIssueView createdView = null;

    public HotIssueListData() {
        super(BrowserHotIssueView.class);
    }

    public void setIssueList(List<Issue> issueList) {
        this.issueList = issueList;
    }

    public List<Issue> getIssueList() {
        return issueList;
    }

    @Override
    public BrowserHotIssueView createView(Context context) {
        // The view is built here instead of through the base class, so this stored field is what
        // tab events use; each call replaces it.
        createdView = new BrowserHotIssueView(context, true);
        createdView.setAutoPagingEnable(false);
        return createdView;
    }

    @Override
    public void openTab() {
        if (createdView != null) {
            createdView.openTab();
        }
    }

    @Override
    public void closeTab() {
        if (createdView != null) {
            createdView.closeTab();
        }
    }
}
