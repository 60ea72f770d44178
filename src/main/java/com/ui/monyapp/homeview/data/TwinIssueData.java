/*
 * Holds two issues and a content title for the twin issue view, each set through its own setter
 * after construction.
 */
package com.ui.monyapp.homeview.data;

import com.ui.monyapp.homeview.view.TwinIssueView;

import me.velmevex.library.entity.home.Issue;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeData;

public class TwinIssueData extends IBaseHomeData<TwinIssueView> {

    /**
     * Each slot is set independently and starts null, so the view may receive one issue without
     * the other.
     */
    private Issue firstIssue = null;
    private Issue secondIssue = null;
    /**
     * Null until setContentTitle is called.
     */
    private String  contentTitle =null;

    public TwinIssueData() {
        super(TwinIssueView.class);
    }

    public void setFirstIssue(Issue issue){
        this.firstIssue = issue;
    }

    public void setSecondIssue(Issue issue){
        this.secondIssue = issue;
    }


    public Issue getFirstIssue() {
        return firstIssue;
    }

    public Issue getSecondIssue() {
        return secondIssue;
    }

    public void setContentTitle(String contentTitle){
        this.contentTitle = contentTitle;
    }

    public String getContentTitle(){
        return contentTitle;
    }
}
