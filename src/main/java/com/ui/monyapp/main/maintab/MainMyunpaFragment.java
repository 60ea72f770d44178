package com.ui.monyapp.main.maintab;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.ui.monyapp.OnScrollActionListener;
import com.ui.monyapp.QoopicPreferences;
import com.ui.monyapp.R;
import com.ui.monyapp.command.openactivity.CommandOpenAlertListActivity;
import com.ui.monyapp.command.openactivity.CommandOpenMessageListActivity;
import com.ui.monyapp.command.openactivity.CommandOpenSetupActivity;
import com.ui.monyapp.commerce.iface.IRefreshHandler;
import com.ui.monyapp.main.fragment.ISubTab;
import com.ui.monyapp.main.maintab.subview.MyUnpaTabTitleView;
import com.ui.monyapp.main.maintab.subview.MyUnpaTopProfileView;
import com.ui.monyapp.main.maintab.util.MyUnpaToolbar;
import com.ui.monyapp.setup.etc.SetupType;
import com.ui.monyapp.sns.activity.DefaultFragmentPagerAdapter;
import com.ui.monyapp.utils.LoginProcessHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.velmevex.library.entity.Token;
import me.velmevex.library.entity.User;
import me.velmevex.library.entity.request.type.RequestGetUser;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.exception.NotFoundException;
import me.velmevex.library.exception.UnauthorizedException;
import me.velmevex.library.exception.error.ValidateTokenException;
import me.velmevex.library.network.manager.AccountManager;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.implement.UserLog;
import me.velmevex.unpalibrary.implement.ga.IGAScreenNameSender;
import me.velmevex.unpalibrary.utils.DLog;

/**
 * 마이 언파 탭에서 사용되는 프라그먼트 클래스 입니다.
 */
public class MainMyunpaFragment extends MainHomeTabFragment implements IGAScreenNameSender {
    private static final String TAG = "MainMyunpaFragment";

    public static final String KEY_BOOL_FROM_MAIN_TAB = "KEY_BOOL_FROM_MAIN_TAB";
    public static final String KEY_STRING_USER_UUID = "KEY_STRING_USER_UUID";

    private ViewPager viewPager = null;
    private TabLayout myunpaTabLayout = null;
    private DefaultFragmentPagerAdapter pagerSlidingTabStripAdapter = null;
    private MyUnpaTopProfileView myUnpaTopProfileView = null;
    private MyUnpaToolbar toolbar = null;
    private boolean fromMainTab = false;
    private User userData = null;
    private SwipeRefreshLayout swipeRefreshLayout = null;

    /**
     * Toolbar actions. Alert and message lists require login, otherwise the start screen opens
     * with a dialog.
     */
    private MyUnpaToolbar.EventListener toolbarEventListener = new MyUnpaToolbar.EventListener() {
        @Override
        public void onBackPressed() {
            try {
                // getActivity() is null once the fragment is detached. The resulting exception is
                // only logged.
                getActivity().onBackPressed();
            } catch (Exception e) {
                DLog.e(TAG, "on back pressed error", e);
            }
        }

        @Override
        public void onSettingButtonClick() {
            try {
                new CommandOpenSetupActivity(getContext(), SetupType.SETTINGS_MENU).execute();
            } catch (Exception e) {
                DLog.e(TAG, "on setting button click error", e);
            }
        }

        @Override
        public void onAlertButtonClick() {
            try {
                if (LoginProcessHelper.isLogin()) {
                    new CommandOpenAlertListActivity(getContext()).execute();
                    // Opening the list resets the stored unread alert count to 0.
                    QoopicPreferences.setNumOfAlert(getContext(), 0);
                } else {
                    LoginProcessHelper.openStartScreenWithDialog(getContext());
                }
            } catch(Exception e) {
                DLog.e(TAG, "alert menu on click error", e);
            }
        }

        @Override
        public void onMessageButtonClick() {
            try {
                if (LoginProcessHelper.isLogin()) {
                    new CommandOpenMessageListActivity(getContext()).execute();
                    // Opening the list resets the stored unread message count to 0.
                    QoopicPreferences.setNumOfMessage(getContext(), 0);
                } else {
                    LoginProcessHelper.openStartScreenWithDialog(getContext());
                }
            } catch (Exception e) {
                DLog.e(TAG, "message menu on click error", e);
            }
        }
    };

    /**
     * Keeps the toolbar icon color and pull-to-refresh in step with how far the app bar is
     * collapsed.
     */
    private AppBarLayout.BaseOnOffsetChangedListener offsetChangedListener = new AppBarLayout.OnOffsetChangedListener() {
        private boolean isBlack = false;
        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
            try {
                // iCon 색상 설정
                if (Math.abs(verticalOffset) - appBarLayout.getTotalScrollRange() == 0) {
                    // The icon color changes only when the app bar is fully collapsed, where the
                    // absolute offset equals the total scroll range. isBlack limits calls to the
                    // moments the state flips instead of every offset callback.
                    if (!isBlack && toolbar != null) {
                        toolbar.setIconColorToBlack(true);
                    }
                    isBlack = true;
                } else {
                    if (isBlack && toolbar != null) {
                        toolbar.setIconColorToBlack(false);
                    }
                    isBlack = false;
                }

                // Swipe Refresh Layout 설정
                if (verticalOffset >= 0) {
                    // Pull-to-refresh is allowed only while the app bar is fully expanded (offset
                    // 0). The offset turns negative as it collapses, and refresh is then disabled
                    // so an upward drag in the header does not start it.
                    if (swipeRefreshLayout != null && swipeRefreshLayout.isEnabled() == false) {
                        swipeRefreshLayout.setEnabled(true);
                    }
                } else {
                    if (swipeRefreshLayout != null && swipeRefreshLayout.isEnabled()) {
                        swipeRefreshLayout.setEnabled(false);
                    }
                }
            } catch (Exception e) {
                DLog.e(TAG, "on offset changed error", e);
            }
        }
    };

    /**
     * Keeps the pager, the adapter and the pages' pause/resume state in step with the selected
     * tab.
     */
    private TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
        // -1 means no tab has been selected yet, so the first selection pauses nothing.
        private int prevPosition = -1;

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            try {
                int position = tab.getPosition();
                if (viewPager != null) {
                    viewPager.setCurrentItem(tab.getPosition());
                }

                // Notifies the adapter only when the position really changed, so a repeated
                // selection is not reported twice.
                if (pagerSlidingTabStripAdapter != null && position != pagerSlidingTabStripAdapter.getCurrentPosition()) {
                    pagerSlidingTabStripAdapter.onPageSelected(tab.getPosition());
                }

                // Every page is kept alive, so switching tabs does not pause or resume any
                // fragment by itself. onPause and onResume are therefore called here by hand on
                // the old and new pages.
                if (prevPosition >= 0) {
                    pagerSlidingTabStripAdapter.getItem(prevPosition).onPause();
                }

                if (position >= 0) {
                    Fragment fragment = pagerSlidingTabStripAdapter.getItem(position);
                    fragment.onResume();
                    if (fragment instanceof ISubTab) {
                        ISubTab iSubTab = (ISubTab) fragment;
                        iSubTab.onTabSelected();
                    }
                }

                prevPosition = position;
            } catch (Exception e) {
                DLog.e(TAG, "on tab selected error", e);
            }
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootContainer = null;
        try {
            String targetUuid = null;

            Bundle bundle = getArguments();
            if (bundle != null) {
                // Without arguments the fragment acts as opened outside the main tab with no
                // target uuid.
                fromMainTab = bundle.getBoolean(KEY_BOOL_FROM_MAIN_TAB, false);
                targetUuid = bundle.getString(KEY_STRING_USER_UUID);
            }
            rootContainer = (ViewGroup) inflater.inflate(R.layout.main_myunpa_fragment_layout, container, false);

            toolbar = rootContainer.findViewById(R.id.toolbar);
            toolbar.setFromMainTab(fromMainTab);
            toolbar.setToolbarEventListener(toolbarEventListener);

            AppBarLayout toolbarHeader = rootContainer.findViewById(R.id.app_bar_layout);
            toolbarHeader.addOnOffsetChangedListener(offsetChangedListener);

            swipeRefreshLayout = rootContainer.findViewById(R.id.swipe_refresh_layout);
            swipeRefreshLayout.setColorSchemeResources(R.color.swipe_color1, R.color.swipe_color2);
            // The spinner scales in, starting 20 px above the top and resting 100 px down.
            swipeRefreshLayout.setProgressViewOffset(true, -20, 100);
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    try {
                        // Reloads the user last loaded, not the uuid from the arguments. If the
                        // last load returned nothing, userData is null, and the request gets a
                        // null uuid and returns no user.
                        String refreshUserUuid = null;
                        if (userData != null) {
                            refreshUserUuid = userData.getUuid();
                        }
                        requestUserData(refreshUserUuid);
                    } catch (Exception e) {
                        DLog.e(TAG, "on refresh error", e);
                    }
                }
            });

            myUnpaTopProfileView = rootContainer.findViewById(R.id.my_unpa_top_profile_view);
            viewPager = rootContainer.findViewById(R.id.pager);
            myunpaTabLayout = rootContainer.findViewById(R.id.year_tab_layout);

            // initView must create the adapter before the load finishes, because updateView walks
            // its pages.
            initView(fromMainTab, targetUuid);
            requestUserData(targetUuid);

            // Alert and message badges are shown only from the main tab. onResume refreshes them
            // again.
            if (fromMainTab) {
                refreshAlertCount();
            }

            // GA 태깅
            if (fromMainTab) {
                // The screen name is sent only from the main tab, the same as in sendScreenName.
                UserLog.sendCurrentScreenName(getActivity(), "MainMoreTabScreen");
            }
        } catch (Exception e) {
            DLog.e(TAG, " onCreate()", e);
        }

        return rootContainer;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For an OK result with request code 7, the header is redrawn from the locally held
        // current user without a new server request.
        if (resultCode == Activity.RESULT_OK && requestCode == 7) {
            try {
                User user = BasicDataManager.getInstance().getCurrentUser();
                myUnpaTopProfileView.updateData(user);
            } catch (Exception e) {
                DLog.e(TAG, "on activity result error", e);
            }
        }
    }

    /**
     * 프라그먼트 뷰들을 초기화 합니다.
     *
     * @param fromMainTab
     */
    private void initView(boolean fromMainTab, String targetUserUuid) {
        boolean isMyPage = false;
        try {
            // True only for a non-empty uuid equal to the current user's. A null or empty uuid
            // gives false.
            isMyPage = (!TextUtils.isEmpty(targetUserUuid)) ? targetUserUuid.equals(BasicDataManager.getInstance().getCurrentUser().getUuid()) : false;

            myUnpaTopProfileView.setParentFragment(this);
            myUnpaTopProfileView.setFromMainTab(fromMainTab);
            myUnpaTopProfileView.setMyPage(isMyPage);
            myUnpaTopProfileView.setRecycledImageUtils(this);

            // Title order must match fragmentList order and the indices in setSubTabTitleView.
            // From the main tab it is feed, store, pouch, comment; otherwise it is only feed and
            // pouch.
            List<String> tabList = new ArrayList<>();
            tabList.add(getString(R.string.my_unpa_tab_feed_title));
            if (fromMainTab) {
                tabList.add(getString(R.string.my_unpa_tab_store_title));
            }
            tabList.add(getString(R.string.my_unpa_tab_pouch_title));
            if (fromMainTab) {
                tabList.add(getString(R.string.my_unpa_tab_comment_title));
            }

            //SubTab에 사용될 Fragment들을 초기화한다.
            List<Fragment> fragmentList = new ArrayList<>();

            // 피드 탭
            MyFeedListFragment feedListFragment = new MyFeedListFragment();
            Bundle feedArguments = new Bundle();
            feedArguments.putString(KEY_STRING_USER_UUID, targetUserUuid);
            feedListFragment.setArguments(feedArguments);
            fragmentList.add(feedListFragment);

            if (fromMainTab) {
                MyStoreItemListFragment myStoreItemListFragment = new MyStoreItemListFragment();
                fragmentList.add(myStoreItemListFragment);
            }

            // 포유치 탭
            MyPouchListFragment myPouchListFragment = new MyPouchListFragment();
            Bundle pouchArguments = new Bundle();
            // The pouch page receives the uuid under this literal key, not under
            // KEY_STRING_USER_UUID as the feed page does, so it has to match the key the pouch
            // fragment reads.
            pouchArguments.putString("KEY_PARCELABLE_USER_UUID", targetUserUuid);
            pouchArguments.putBoolean(KEY_BOOL_FROM_MAIN_TAB, fromMainTab);
            myPouchListFragment.setArguments(pouchArguments);
            fragmentList.add(myPouchListFragment);

            if (fromMainTab) {
                MyCommentListFragment commentListFragment = new MyCommentListFragment();
                fragmentList.add(commentListFragment);
            }

            // The limit equals the page count (4 from the main tab, 2 otherwise), so every page
            // stays created. updateView can then refresh all of them, and tab changes leave their
            // lifecycle untouched.
            viewPager.setOffscreenPageLimit(fragmentList.size());
            pagerSlidingTabStripAdapter = new DefaultFragmentPagerAdapter(getChildFragmentManager(), fragmentList, tabList);
            viewPager.setAdapter(pagerSlidingTabStripAdapter);

            // setupWithViewPager rebuilds the tabs from the adapter titles, so it must run before
            // setSubTabTitleView attaches the custom title views.
            myunpaTabLayout.setupWithViewPager(viewPager);
            myunpaTabLayout.setOnTabSelectedListener(tabSelectedListener);

            setSubTabTitleView(fromMainTab);
        } catch (Exception e) {
            DLog.e(TAG, "init view error", e);
        }
    }

    /**
     * 뷰를 업데이트 합니다.
     *
     * @param targetUserData
     */
    private void updateView(User targetUserData) {
        try {
            myUnpaTopProfileView.updateData(targetUserData);

            // Every page that implements IRefreshHandler is refreshed, even when the user is null.
            int adapterCount = pagerSlidingTabStripAdapter.getCount();
            for (int position = 0; position < adapterCount; position++) {
                Fragment tempFragment = pagerSlidingTabStripAdapter.getItem(position);
                if (tempFragment instanceof IRefreshHandler) {
                    IRefreshHandler iRefreshHandler = (IRefreshHandler)tempFragment;
                    iRefreshHandler.refresh();
                }
            }
        } catch (Exception e) {
            DLog.e(TAG, "update view error", e);
        }
    }

    /**
     * Reads both unread counts from preferences. It does nothing until the toolbar exists.
     */
    private void refreshAlertCount() {
        try {
            if (toolbar != null) {
                toolbar.setAlertNumber(QoopicPreferences.getNumOfAlert(getContext()));
                toolbar.setMessageNumber(QoopicPreferences.getNumOfMessage(getContext()));
            }
        } catch (Exception e) {
            DLog.e(TAG, "refreshAlertCount error", e);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        this.refreshAlertCount();
    }

    /**
     * 서버로 부터 사용자 정보를 조회합니다.
     */
    private void requestUserData(String userUuid) {
        try {
            new AsyncTask<String, Void, User>() {
                @Override
                protected void onPreExecute() {
                    super.onPreExecute();

                    startProgress();
                }

                @Override
                protected User doInBackground(String... args) {
                    User resUserData = null;
                    try {
                        // execute always passes exactly one argument, which may be null.
                        if (args != null && args.length >= 1) {
                            Token token = BasicDataManager.getInstance().getToken();
                            String uuid = args[0];

                            // A null or empty uuid sends no request. onPostExecute still runs with
                            // null, which stops the spinner and calls updateView(null).
                            if (TextUtils.isEmpty(uuid)) {
                                return resUserData;
                            }

                            Map<RequestGetUser, Object> includeMap = new HashMap<>();
                            // 메인 탭에서는 카운트 정보도 요청한다.
                            if (fromMainTab) {
                                // Counts are requested only from the main tab.
                                includeMap.put(RequestGetUser.withCount, true);
                            }

                            // Any failure below is logged and leaves the result null, so the
                            // caller sees only a missing user.
                            resUserData = AccountManager.getInstance().getUser(token, uuid, includeMap);
                        }
                    } catch (UnauthorizedException e) {
                        /*
                         * 인증받지 않은 토큰 예외 처리
                         */
                        DLog.e(TAG, "get user data unauthorized exception error !!", e);
                    } catch (ValidateTokenException e) {
                        DLog.e(TAG, "get user data validate token exception error !!", e);
                    } catch (NotFoundException e) {
                        DLog.w(TAG, "get user data not found exception error !!", e);
                    } catch (NetworkErrorException e) {
                        DLog.w(TAG, "get user data network exception error !!", e);
                    } catch (Exception e) {
                        DLog.e(TAG, "get user data error !!", e);
                    }
                    return resUserData;
                }

                @Override
                protected void onPostExecute(User resUserData) {
                    super.onPostExecute(resUserData);

                    // Runs outside the try so the spinner stops even if the update throws.
                    stopProgress();

                    try {
                        // A null result also clears userData, which the next pull-to-refresh uses
                        // as its uuid.
                        userData = resUserData;

                        // Only the main tab overwrites the shared current user. Profiles opened
                        // from elsewhere are not stored.
                        if (fromMainTab && resUserData != null) {
                            // 메인 탭의 경우만 사용자 정보를 갱신
                            BasicDataManager.getInstance().setCurrentUser(resUserData);
                        }

                        updateView(resUserData);
                    } catch (Exception e) {
                        DLog.e(TAG, "on post execute error", e);
                    }
                }
            }.execute(userUuid);
        } catch (Exception e) {
            DLog.e(TAG, "request user data error", e);
        }
    }

    /**
     * 당기기 새로고침 중지 메소드입니다.
     */
    private void stopProgress() {
        try {
            if (swipeRefreshLayout != null) {
                // setRefreshing is posted so it runs on the UI thread after pending layout. Start
                // and stop calls then apply in the order they were queued.
                swipeRefreshLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            swipeRefreshLayout.setRefreshing(false);
                        } catch (Exception e) {
                            DLog.e(TAG, "run error", e);
                        }
                    }
                });
            }
        } catch (Exception e) {
            DLog.e(TAG, "stop progress error", e);
        }
    }

    /**
     * 당기기 새로고침 진행 메소드입니다.
     */
    private void startProgress() {
        try {
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            swipeRefreshLayout.setRefreshing(true);
                        } catch (Exception e) {
                            DLog.e(TAG, "run error", e);
                        }
                    }
                });
            }
        } catch (Exception e) {
            DLog.e(TAG, "start progress error", e);
        }
    }


    /**
     * 서브탭 타이틀 뷰를 설정합니다.
     *
     * @param fromMainTab
     */
    private void setSubTabTitleView(boolean fromMainTab) {
        try {
            if (myunpaTabLayout == null) {
                return;
            }

            //마이언파 피드 탭
            TabLayout.Tab feedTab = myunpaTabLayout.getTabAt(0);
            if (feedTab != null) {
                MyUnpaTabTitleView titleView = new MyUnpaTabTitleView(getContext());
                titleView.setTitleText(R.string.my_unpa_tab_feed_title);
                feedTab.setCustomView(titleView);
            }

            // Tab positions shift with fromMainTab. It is 0 feed, 1 store, 2 pouch, 3 comment from
            // the main tab, and 0 feed, 1 pouch otherwise.
            int nextTabIndex = 1;

            //나의 스토어 아이템 탭 (fromMainTab == true)
            if (fromMainTab) {
                TabLayout.Tab storeTab = myunpaTabLayout.getTabAt(nextTabIndex);
                if (storeTab != null) {
                    MyUnpaTabTitleView titleView = new MyUnpaTabTitleView(getContext());
                    titleView.setTitleText(R.string.my_unpa_tab_store_title);
                    storeTab.setCustomView(titleView);
                }
                nextTabIndex++;
            }
            //포유치 탭
            TabLayout.Tab pouchTab = myunpaTabLayout.getTabAt(nextTabIndex);
            if (pouchTab != null) {
                MyUnpaTabTitleView titleView = new MyUnpaTabTitleView(getContext());
                titleView.setTitleText(R.string.my_unpa_tab_pouch_title);
                pouchTab.setCustomView(titleView);
            }
            nextTabIndex++;
            //마이언파 댓글 탭 (fromMainTab == true)
            if (fromMainTab) {
                TabLayout.Tab commentTab = myunpaTabLayout.getTabAt(nextTabIndex);
                if (commentTab != null) {
                    MyUnpaTabTitleView titleView = new MyUnpaTabTitleView(getContext());
                    titleView.setTitleText(R.string.my_unpa_tab_comment_title);
                    commentTab.setCustomView(titleView);
                }
            }

            // Marks the first tab's custom view as selected so the first tab shows as selected
            // from the start.
            TabLayout.Tab firstTab = myunpaTabLayout.getTabAt(0);
            if (firstTab != null && firstTab.getCustomView() != null) {
                firstTab.getCustomView().setSelected(true);
            }
        } catch (Exception e) {
            DLog.e(TAG, "set main tab image error", e);
        }
    }

    /**
     * Paging is driven by tabSelectedListener, so these callbacks do nothing.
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
    public void setScrollActionListener(OnScrollActionListener onScrollActionListener) {

    }

    @Override
    public void setSubTabChangeListener(ISubTabChangeListener subTabChangeListener) {

    }

    @Override
    public void finishRefresh() {

    }

    @Override
    public void sendScreenName() {
        try {
            // Only the main-tab mode reports a screen name.
            if (fromMainTab) {
                UserLog.sendCurrentScreenName(getActivity(), "MainMoreTabScreen");
            }
        } catch (Exception e) {
            DLog.e(TAG, "send screen name error", e);
        }
    }
}
