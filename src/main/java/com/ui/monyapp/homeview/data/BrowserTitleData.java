/*
 * Carries the text, colors and optional more-button listener for a section title row shown by the
 * default title view. Every field except the title has a setter, so a builder can adjust the row
 * after construction; the colors default to a transparent background and a black text color.
 */
package com.ui.monyapp.homeview.data;

import android.view.View;

import com.ui.monyapp.MonyApplication;
import com.ui.monyapp.R;
import com.ui.monyapp.homeview.view.HomeModuleTitleViewDefault;

import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeData;

public class BrowserTitleData extends IBaseHomeData<HomeModuleTitleViewDefault> {

    private String title = null;
    /**
     * Starts as an empty string rather than null, so readers get text even when no second title is
     * set.
     */
    private String secondTitle = "";
    private View.OnClickListener onMoreClickListener = null;
    private boolean isMoreView = false;
    private boolean isNewHome = false;
    /**
     * This holds a color value resolved through the application resources when the object is
     * built, not a resource id, so the application instance must exist by then.
     */
    private int backgroundResId = MonyApplication.getThis().getResources().getColor(R.color.transparent);
    private int textColorRes = MonyApplication.getThis().getResources().getColor(R.color.black_87p_000000);

    public BrowserTitleData(String title) {
        super(HomeModuleTitleViewDefault.class);
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setSecondTitle(String secondTitle) {
        this.secondTitle = secondTitle;
    }

    public String getSecondTitle() {
        return secondTitle;
    }

    public View.OnClickListener getOnMoreClickListener() {
        return onMoreClickListener;
    }

    public void setOnMoreClickListener(View.OnClickListener onMoreClickListener) {
        this.onMoreClickListener = onMoreClickListener;
    }

    public boolean isMoreView() {
        return isMoreView;
    }

    public void setIsMoreView(boolean isMoreView) {
        this.isMoreView = isMoreView;
    }

    public boolean isNewHome() {
        return isNewHome;
    }

    public void setIsNewHome(boolean isNewHome) {
        this.isNewHome = isNewHome;
    }

    public int getBackgroundResId() {
        return backgroundResId;
    }

    public void setBackgroundResId(int backgroundResId) {
        this.backgroundResId = backgroundResId;
    }

    public int getTextColorRes() {
        return textColorRes;
    }

    public void setTextColorRes(int textColorRes) {
        this.textColorRes = textColorRes;
    }
}
