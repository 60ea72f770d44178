/*
 * Collects issues for the main issue list view and starts auto paging on the view the base class
 * creates. Tab open and close events are forwarded to that created view when one exists.
 */
package com.ui.monyapp.homeview.data;

import android.content.Context;

import com.ui.monyapp.homeview.view.HomeMainIssueListView;

import java.util.ArrayList;
import java.util.List;

import me.velmevex.library.entity.home.Issue;
import me.velmevex.unpalibrary.base.iface.IOpenTabInterface;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeData;

/**
 * {메인 화면} PICK 기획전 리스트 데이터
 */
public class HomeMainIssueData extends IBaseHomeData<HomeMainIssueListView> implements IOpenTabInterface {
    private List<Issue> issues = null;


    public HomeMainIssueData() {
        super(HomeMainIssueListView.class);
        issues = new ArrayList<Issue>();
    }

    /**
     * Appends rather than replaces, so repeated calls accumulate issues and keep duplicates; a
     * null argument makes addAll throw.
     */
    public void add(List<Issue> issues) {
        if(this.issues != null) this.issues.addAll(issues);
    }

    /**
     * Returns the live list, so changes made by callers show up here.
     */
    public List<Issue> getIssues() {
        return issues;
    }

    @Override
    public HomeMainIssueListView createView(Context context) {
        HomeMainIssueListView view = super.createView(context);
        if(view != null) view.startAutoPaging();
        return view;
    }

    @Override
    public void openTab() {
        if(getCreatedView() != null) {
            getCreatedView().openTab();
        }
    }

    @Override
    public void closeTab() {
        if(getCreatedView() != null) {
            getCreatedView().closeTab();
        }
    }
}
