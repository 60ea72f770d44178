/*
 * Card title view that configures the AbstractCardTitleView base from BrowserTitleData.
 * updateBaseData copies the data's flags and more-click listener into fields that the overridden
 * getters return, then calls initializeView and applies the title text, text colour and
 * background.
 */
package com.ui.monyapp.homeview.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.ui.monyapp.homeview.data.BrowserTitleData;
import com.ui.monyapp.view.card.AbstractCardTitleView;

import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeView;
import me.velmevex.unpalibrary.implement.UserLog;

public class HomeModuleTitleViewDefault extends AbstractCardTitleView implements
		IBaseHomeView<BrowserTitleData> {

    private final String TAG = HomeModuleTitleViewDefault.class.getSimpleName();
    
    /**
     * These fields hold the last bound data's values and are read back through the protected
     * overrides below.
     */
    private boolean isNewHome = false;
    private boolean isSecondTitle = false;
    
    private boolean isMoreView = false;
    private View.OnClickListener onMoreClickListener = null;
    
    public HomeModuleTitleViewDefault(Context context) {
        super(context);
    }

    @Override
    protected boolean isNewHome() {
        return isNewHome;
    }

    @Override
    protected boolean isSecondTitle() {
        return isSecondTitle;
    }

    @Override
    protected boolean isMoreView() {
        return isMoreView;
    }

    @Override
    protected View.OnClickListener getMoreClickListener() {
        return onMoreClickListener;
    }

    @Override
    public void updateBaseData(BrowserTitleData data) {
        if (data == null) {
            return;
        }
        try {
            isNewHome = data.isNewHome();
            // True for any non-empty second title. Null or "" gives false.
            isSecondTitle = !TextUtils.isEmpty(data.getSecondTitle());
            
            isMoreView = data.isMoreView();
            onMoreClickListener = data.getOnMoreClickListener();
            
            // The four fields are assigned before this call, so any read of isNewHome(),
            // isSecondTitle(), isMoreView() or getMoreClickListener() during initializeView sees
            // this data's values.
            initializeView();
            titleView.setTextColor(data.getTextColorRes());
            titleView.setText(data.getTitle());
            setBackgroundResource(data.getBackgroundResId());
        } catch (Exception e) {
            // An exception stops the remaining steps, so the title, colour or background may keep
            // earlier values.
            UserLog.e(TAG, "update data object error !!", e);
        }
    }

    @Override
    public void setRecycledImageUtils(IRecycleUtils recycledUtils) {
    }
}
