/*
 * Wraps one Issue for a HomeTodayQuestionView row, with the view class passed to the superclass.
 * The issue is fixed at construction and stored without a null check.
 */
package com.ui.monyapp.homeview.data;

import com.ui.monyapp.homeview.view.HomeTodayQuestionView;

import me.velmevex.library.entity.home.Issue;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeData;

/**
 * The package's main issue, shown as the question card of the beauty talk module.
 */
public class HomeTodayQuestionData extends IBaseHomeData<HomeTodayQuestionView> {

    private final Issue issue;

    public HomeTodayQuestionData(Issue issue) {
        super(HomeTodayQuestionView.class);
        this.issue = issue;
    }

    public Issue getIssue() {
        return issue;
    }
}
