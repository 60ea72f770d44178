/*
 * Shows the home content by placing one MainHomeFragment into a frame of its own layout, then
 * passes scroll-to-top requests to it. The scroll action listener must be set before onCreateView,
 * since it is handed to the child only there. On creation it also gives UserLog the logged-in
 * user's id, or null, and sends the home screen name. On destroy it drops the child and passes the
 * activity's whole view tree to RecycleUtils.
 */
package com.ui.monyapp.main.maintab;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ui.monyapp.OnScrollActionListener;
import com.ui.monyapp.R;
import com.ui.monyapp.homeview.MainHomeFragment;
import com.ui.monyapp.utils.LoginProcessHelper;
import com.ui.monyapp.view.PagerSlidingTabStrip;

import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.base.utility.RecycleUtils;
import me.velmevex.unpalibrary.implement.UserLog;
import me.velmevex.unpalibrary.implement.ga.IGAScreenNameSender;
import me.velmevex.unpalibrary.utils.DLog;

/**
 * 홈 콘텐트 영역
 */
public class ContentMainHomeFragment extends MainHomeTabFragment implements IGAScreenNameSender, PagerSlidingTabStrip.OnScrollingToTopListener {
    private static final String TAG = "ContentMainHomeFragment";

    /**
     * Created in onCreateView and set to null in onDestroy.
     */
    private MainHomeFragment mMainHomeFragment = null;

    /**
     * Calling the setter after onCreateView does not reach a child that already exists.
     */
    private OnScrollActionListener scrollActionListener = null;

    public ContentMainHomeFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = null;
        try {
            rootView = (ViewGroup) inflater.inflate(R.layout.comtents_main_home_fragment_layout, container, false);
            // The child is set up with auto refresh off and as the first-load tab before the
            // transaction is committed.
            mMainHomeFragment = new MainHomeFragment();
            mMainHomeFragment.setScrollActionListener(scrollActionListener);
            mMainHomeFragment.setUiAutoRefresh(false);
            mMainHomeFragment.setFirstLoadTab();
            // Uses the activity's fragment manager, not the child manager; commit only schedules
            // the transaction, so the child may not be attached yet when this method returns.
            getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.content_home_frame_layout, mMainHomeFragment).commit();

            // A separate try so a failure reading the token still lets the screen name below be
            // sent.
            try {
                // Stays null when no user is logged in, so UserLog is given null.
                String loginUserUuid = null;
                if(LoginProcessHelper.isLogin()){
                    loginUserUuid = BasicDataManager.getInstance().getToken().getUserUuid();
                }
                UserLog.setLoginUserUuid(loginUserUuid);
            }catch (Exception e){
                DLog.e(TAG, "HomePagerAdapter on create error", e);
            }

            UserLog.sendCurrentScreenName(getActivity(), "MainHomeTabScreen");
        } catch (Exception e) {
            DLog.e(TAG, " onCreate()", e);
        }
        return rootView;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The pager, refresh and sub-tab callbacks required by MainHomeTabFragment do nothing here;
     * the sub-tab listener is discarded.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void finishRefresh() {

    }

    @Override
    public void setSubTabChangeListener(ISubTabChangeListener subTabChangeListener) {
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The walk starts at the activity's decor view, so it covers the whole window and not only
     * this fragment's views.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            mMainHomeFragment = null;
            RecycleUtils.recursiveRecycle(getActivity().getWindow().getDecorView());
        }catch (Exception e){
            DLog.e(TAG, "onDestroy", e);
        }
    }

    @Override
    public void setScrollActionListener(OnScrollActionListener scrollActionListener) {
        this.scrollActionListener = scrollActionListener;
    }

    @Override
    public void sendScreenName() {
        UserLog.sendCurrentScreenName(getActivity(), "MainHomeTabScreen");
    }

    /**
     * Before onCreateView or after onDestroy the child is null, and the resulting exception is
     * only logged.
     */
    @Override
    public void onScrollingToTop(int currentItem) {
        try {
            mMainHomeFragment.onScrollingToTop(currentItem);
        }catch (Exception e){
            DLog.e(TAG, "on scrolling to top error",e);
        }
    }
}
