/*
 * Holds a list of Issue objects for one HomePopularView row. The list reference is kept as passed,
 * so later changes made to that list show through getIssueList.
 */
package com.ui.monyapp.homeview.data;

import com.ui.monyapp.main.view.HomePopularView;

import java.util.List;

import me.velmevex.library.entity.home.Issue;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeData;

/**
 * Recommended review issues shown in one HomePopularView row.
 */
public class RecommendationReviewListData extends IBaseHomeData<HomePopularView> {

    private final List<Issue> issueList;

    public RecommendationReviewListData(List<Issue> issueList) {
        super(HomePopularView.class);
        this.issueList = issueList;
    }

    public List<Issue> getIssueList() {
        return issueList;
    }
}
