/*
 * Base type for home tab content pages: each must also handle ViewPager page changes and the
 * refresh-finished callback, and accept a sub-tab change listener and a scroll action listener.
 */
package com.ui.monyapp.main.maintab;

import androidx.viewpager.widget.ViewPager;

import com.ui.monyapp.IRefreshFinishListener;
import com.ui.monyapp.OnScrollActionListener;

import me.velmevex.unpalibrary.base.fragment.RecycledImageFragment;

/**
 * 메인홈 l탭 레이아웃 전용 Content View 의 인터페이스
 */
public abstract class MainHomeTabFragment extends RecycledImageFragment implements ViewPager.OnPageChangeListener
        , IRefreshFinishListener {

    public abstract void setSubTabChangeListener(ISubTabChangeListener subTabChangeListener);

    public abstract void setScrollActionListener(OnScrollActionListener scrollActionListener);
}
