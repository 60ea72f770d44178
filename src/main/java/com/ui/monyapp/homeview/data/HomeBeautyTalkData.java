/*
 * Holds one issue for the beauty talk view.
 */
package com.ui.monyapp.homeview.data;

import com.ui.monyapp.homeview.view.HomeBeautyTalkView;

import me.velmevex.library.entity.home.Issue;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeData;

public class HomeBeautyTalkData extends IBaseHomeData<HomeBeautyTalkView>{

    /**
     * Stays null until setIssue is called, because the constructor takes no issue.
     */
    private Issue issue = null;

    public HomeBeautyTalkData(){
        super(HomeBeautyTalkView.class);
    }

    public Issue getIssue() {
        return issue;
    }

    public void setIssue(Issue issue) {
        this.issue = issue;
    }
}
