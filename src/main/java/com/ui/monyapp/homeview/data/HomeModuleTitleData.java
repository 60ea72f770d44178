/*
 * Carries a title, an optional subtitle and an optional more button for a module title row. The
 * title is fixed at construction, while the more button stays off until setMoreButtonData supplies
 * its label and listener.
 */
package com.ui.monyapp.homeview.data;

import android.view.View;

import com.ui.monyapp.homeview.view.HomeModuleTitleView;

import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeData;

public class HomeModuleTitleData extends IBaseHomeData<HomeModuleTitleView> {

    private String title = null;
    private String subTitle = null;
    private boolean isMoreButtonEnabled = false;
    private View.OnClickListener moreButtonClickListener = null;
    private String moreButtonTitle = null;

    public HomeModuleTitleData(String title) {
        super(HomeModuleTitleView.class);

        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    /**
     * Turns the button on in the same step that stores its label and listener, so the flag is only
     * true after this call; nothing turns it back off.
     */
    public void setMoreButtonData(String moreButtonTitle, View.OnClickListener onClickListener) {
        this.isMoreButtonEnabled = true;
        this.moreButtonTitle = moreButtonTitle;
        this.moreButtonClickListener = onClickListener;
    }

    public boolean isMoreButtonEnabled() {
        return isMoreButtonEnabled;
    }

    public String getMoreButtonTitle() {
        return moreButtonTitle;
    }

    public View.OnClickListener getMoreButtonClickListener() {
        return moreButtonClickListener;
    }


}
