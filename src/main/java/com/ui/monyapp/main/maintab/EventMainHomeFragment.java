/*
 * Builds a four-page home screen (review event, hot issues, cash feed, brand) from a ViewPager
 * driven by a TabLayout, and keeps a toolbar and an offerwall button in step with it. onCreateView
 * restores the selected page and creates HomePagerAdapter. The adapter's constructor calls
 * getFragments, which reuses child fragments the FragmentManager restored under the pager's tags
 * or creates new ones. onCreateView then wires the tabs and replays any pending
 * selectSubTabPosition request. Page changes come from the tabs or selectSubTabPosition, go into
 * the pager, return through onPageSelected and reach HomePagerAdapter.setSelected, which opens,
 * starts and stops pages. The fragment's lifecycle callbacks are forwarded to the adapter so that
 * only the visible page keeps its tab open and its images running.
 */
package com.ui.monyapp.main.maintab;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.google.android.material.tabs.TabLayout;
import com.ui.monyapp.IRefreshListener;
import com.ui.monyapp.OnScrollActionListener;
import com.ui.monyapp.R;
import com.ui.monyapp.main.MainUnpaToolbar;
import com.ui.monyapp.main.fragment.ISubTab;
import com.ui.monyapp.main.fragment.MainCashFeedFragment;
import com.ui.monyapp.main.fragment.MainPlusEventFragment;
import com.ui.monyapp.main.fragment.MainPlusSaleInfoFragment;
import com.ui.monyapp.main.view.SubTabTitleView;
import com.ui.monyapp.manager.NewestRequestManager;
import com.ui.monyapp.sns.fragment.ShowAllIssuesFragment;
import com.ui.monyapp.utils.LoginProcessHelper;
import com.ui.monyapp.view.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

import me.velmevex.library.entity.Newest;
import me.velmevex.library.entity.type.IssueType;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.base.fragment.BaseListFragment;
import me.velmevex.unpalibrary.base.fragment.RecycledImageFragment;
import me.velmevex.unpalibrary.base.iface.IOpenTabInterface;
import me.velmevex.unpalibrary.base.utility.InterceptViewPager;
import me.velmevex.unpalibrary.base.utility.RecycleUtils;
import me.velmevex.unpalibrary.implement.UserLog;
import me.velmevex.unpalibrary.implement.adison.view.AdisonOfferwallButton;
import me.velmevex.unpalibrary.implement.ga.IGAScreenNameSender;
import me.velmevex.unpalibrary.utils.DLog;

/**
 * 메인 이벤트 및 핫이슈 모음 화면에서 사용하는 프래그먼트
 */
public class EventMainHomeFragment extends MainHomeTabFragment implements IHasSubTab, IGAScreenNameSender {

    /**
     * Log tag also used by the static HomePagerAdapter, so the adapter's messages appear under
     * this fragment's class name.
     */
    private static final String TAG = EventMainHomeFragment.class.getSimpleName();

    /**
     * 현재 선택값을 저장하기 위한 Key
     */
    private static final String CURRENT_SELECTED_ITEM = "current_selected_item";

    /**
     * 로그인 상태일 때 메인화면 전체 페이지수 8
     */
    public static final int MAX_OF_PAGES_FOR_LOG_IN = 8;

    /**
     * 이벤트 탭<br>
     * <b value="REVIEW_EVENT">플러스리뷰</b><br>
     * <b value="UNPA_EVENT">이벤트</b><br>
     * <b value="CASH_FEED">캐시피드</b><br>
     * <b value="PLUS_SALE_INFO">브랜드</b><br>
     * - {@link #MASK_MAIN_TAB}, {@link #INDEX_OF_PLUS_EVENT}
     */
    public static final int MASK_MAIN_TAB = 0xFF;
    /**
     * Main-tab indices are page positions both in the pager and in the list built by getFragments,
     * which adds pages in this order. They fit in the low byte selected by MASK_MAIN_TAB.
     */
    public static final int INDEX_OF_PLUS_EVENT = 0;
    public static final int INDEX_OF_UNPA_EVENT = 1;

    /**
     * {@link #INDEX_OF_PLUS_EVENT}에서 사용된다.<br>
     * <b value="DEFAULT">추천핫이슈</b><br>
     * - {@link #MASK_SUB_TAB}, {@link #INDEX_OF_PLUS_EVENT}
     */
    public static final int MASK_SUB_TAB = 0xFF00;


    /**
     * A combined position for selectSubTabPosition carries the main tab in bits 0-7 and the sub
     * tab in bits 8-15. For example, 0x0102 selects main tab 2 (cash feed) with sub tab 1.
     */
    public static final int INDEX_OF_CASH_FEED = 2;
    public static final int INDEX_OF_PLUS_SALE_INFO = 3;
    /**
     * Starts at 4, but onCreateView raises it to MAX_OF_PAGES_FOR_LOG_IN before it is used. It
     * then sizes mRefreshListeners and the pager's off-screen limit at 8, which is more than the
     * four pages, so every created page stays attached.
     */
    public int mMaxOfPages = 4;

    private MainUnpaToolbar mainToolbar = null;

    /**
     * Filled in by getFragments, either with instances found in the child FragmentManager or with
     * new ones.
     */
    private MainPlusEventFragment eventFragment = null;
    private ShowAllIssuesFragment hotIssuesFragment = null;


    private MainCashFeedFragment cashFeedFragment = null;
    private MainPlusSaleInfoFragment saleInfoFragment = null;

    private InterceptViewPager mViewPager = null;
    private TabLayout tabLayout = null;
    private HomePagerAdapter mHomePagerAdapter = null;

    /**
     * One slot per page for listeners registered through setRefreshListener. Sized in onCreateView
     * and emptied in onDestroy.
     */
    private IRefreshListener mRefreshListeners[] = null;

    /**
     * Page to show. It is restored in onCreateView, overwritten by selectSubTabPosition and
     * onPageSelected, and read by getFragments, setSubTabTitleView and sendScreenName.
     */
    private int mPageCurrentPosition = 0;

    /**
     * Outer listener that receives the show/hide scroll events forwarded by
     * eventTabScrollActionListener. It may stay null.
     */
    private OnScrollActionListener scrollActionListener = null;

    /**
     * Told about each main page change from onPageSelected; set through IHasSubTab.
     */
    private ISubTabChangeListener subTabChangeListener = null;
    private AdisonOfferwallButton offerwallButton = null;
    /**
     * Root of the inflated layout, kept so onDestroy can recycle the whole view tree.
     */
    private View rootView = null;

    /**
     * 처음 1번만 Newest가 업데이트되었을 때(툴바 갱신시)
     */
    private NewestRequestManager.EventListener newestEventListener = new NewestRequestManager.EventListener() {
        @Override
        public void onBeforeRequest() {

        }

        @Override
        public void onNewestReceived(boolean isSucceed, Newest data) {
            // Only a successful response with data refreshes the cart count; a failure or null
            // data leaves the toolbar unchanged.
            if (isSucceed && data != null) {
                updateToolbarNotification();
            }
        }
    };

    /**
     * Installed after setupWithViewPager so tab clicks drive the pager. Selecting a different tab
     * changes pages; reselecting the current one scrolls that page to the top.
     */
    private TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            try {
                if (mViewPager == null) {
                    return;
                }

                int position = tab.getPosition();
                // Choosing another tab switches the page. When the pager is already on the tab's
                // page, the pager moved first and nothing more is needed; scrolling to the top is
                // handled on reselection.
                if (position != mViewPager.getCurrentItem()) {
                    mViewPager.setCurrentItem(tab.getPosition());
                }

            } catch (Exception e) {
                DLog.e(TAG, "on tab selected error", e);
            }
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
            try {
                if (mViewPager == null) {
                    return;
                }

                int position = tab.getPosition();
                // A reselected tab can still differ from the pager's page if the two fell out of
                // step. In that case the pager is moved instead of scrolling.
                if (position != mViewPager.getCurrentItem()) {
                    mViewPager.setCurrentItem(tab.getPosition());
                } else if (position == mViewPager.getCurrentItem() && mHomePagerAdapter != null) {
                    // Only reached when the tab and the pager agree, so the page being scrolled is
                    // the one on screen.
                    mHomePagerAdapter.onScrollingToTop(position);
                }

            } catch (Exception e) {
                DLog.e(TAG, "on tab selected error", e);
            }
        }
    };

    /**
     * Menu item whose action view setRefreshing swaps. Every use checks it for null first.
     */
    private MenuItem mRefreshMenuItem = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        ViewGroup view = null;
        try {
            view = (ViewGroup) inflater.inflate(R.layout.event_main_home_fragment_layout, container, false);
            rootView = view;
            mainToolbar = view.findViewById(R.id.toolbar);
            initToolbar();

            // Set to the logged-in page count whatever the login state. The listener array and the
            // off-screen limit below both read it, so it has to be assigned first.
            mMaxOfPages = MAX_OF_PAGES_FOR_LOG_IN;
            mRefreshListeners = new IRefreshListener[mMaxOfPages];

            // Must be read before the adapter is built, because the adapter's constructor calls
            // getFragments, which flags the fragment at mPageCurrentPosition as the first to load.
            // A missing key yields page 1.
            if (savedInstanceState != null) {
                mPageCurrentPosition = savedInstanceState.getInt(CURRENT_SELECTED_ITEM, 1);
            }

            mViewPager = view.findViewById(R.id.event_main_home_pager);
            if (mViewPager != null) {
                // The child FragmentManager matters here: getFragments looks up restored pages in
                // this same manager, and FragmentPagerAdapter adds new pages to it under its
                // switcher tag.
                mHomePagerAdapter = new HomePagerAdapter(getContext(), getChildFragmentManager(), this);
                // Records the login UUID for logging and reports the first tab's screen name
                // before the pager shows any page.
                mHomePagerAdapter.onCreate();
                mViewPager.setAdapter(mHomePagerAdapter);
                mViewPager.setOffscreenPageLimit(mMaxOfPages);
            }
            tabLayout = view.findViewById(R.id.sliding_tabs);
            // setupWithViewPager creates one tab per adapter page from getPageTitle. The tab
            // lookups in setSubTabTitleView only find tabs after this call.
            tabLayout.setupWithViewPager(mViewPager);
            tabLayout.setOnTabSelectedListener(tabSelectedListener);
            setSubTabTitleView();

            // Registered before setCurrentItem so that a resulting page change reaches
            // onPageSelected.
            mViewPager.addOnPageChangeListener(this);
            mViewPager.setCurrentItem(mPageCurrentPosition);

            offerwallButton = view.findViewById(R.id.adison_offerwall_button);

            // Replays the position last requested through selectSubTabPosition. That is
            // INDEX_OF_PLUS_EVENT unless a caller set another before the view existed. Because the
            // adapter now exists, this moves the pager and overrides the restored page.
            selectSubTabPosition(subTabPosition);

            // 최신 모바일 공지 요청
            checkNewestData();
        } catch (Exception e) {
            // Any failure during setup is logged, and the partly built view is returned, or null
            // if inflation itself failed.
            DLog.e(TAG, " onCreate()", e);
        }
        return view;
    }

    private void initToolbar() {
        try {
            mainToolbar.setEventListener(new MainUnpaToolbar.EventListener() {
                @Override
                public void onLogoClick() {
                    try {
                        DLog.d(TAG, "logo click!!");
                        // Returns to the first main tab with sub tab 0, since INDEX_OF_PLUS_EVENT
                        // encodes as 0 in both bytes.
                        selectSubTabPosition(INDEX_OF_PLUS_EVENT);
                    } catch (Exception e) {
                        DLog.e(TAG, "on logo click error", e);
                    }
                }
            });
        } catch (Exception e) {
            DLog.e(TAG, "on create option menu error", e);
        }
    }

    /**
     * 최신 모바일 데이터를 가져온다.
     */
    private void checkNewestData() {
        try {
            // If the newest data has already been fetched, the cart count is refreshed at once;
            // otherwise the listener waits for the response.
            if (NewestRequestManager.getInstance().getNewest() != null) {
                updateToolbarNotification();
            } else {
                NewestRequestManager.getInstance().addEventListener(newestEventListener);
            }
        } catch (Exception e) {
            DLog.e(TAG, "request newest data error", e);
        }
    }

    /**
     * Called on every resume, so the toolbar search uses the SNS keyword type whenever this screen
     * returns.
     */
    private void setToolbarSearchKeyword() {
        try {
            if (mainToolbar != null) {
                mainToolbar.setSearchKeyword(MainUnpaToolbar.ToolbarType.SNS);
            }
        } catch (Exception e) {
            DLog.e(TAG, "set toolbar search keyword error", e);
        }
    }

    /**
     * 앱 실행 중 아이템 구매 후 장바구니 개수 변경
     */
    private void updateToolbarNotification() {
        try {
            if (mainToolbar != null) {
                mainToolbar.refreshNumOfGoodsInCart();
            }
        } catch (Exception e) {
            DLog.e(TAG, "check alert number error", e);
        }
    }

    /**
     * Replaces the plain tab titles created by setupWithViewPager with SubTabTitleView instances.
     * A tab that does not exist comes back null and is skipped.
     */
    private void setSubTabTitleView() {
        try {
            if (tabLayout == null) {
                return;
            }

            // 플러스 리뷰
            TabLayout.Tab tab = tabLayout.getTabAt(INDEX_OF_PLUS_EVENT);
            if (tab != null) {
                SubTabTitleView subTabTitleView = new SubTabTitleView(getContext());
                subTabTitleView.setTitleText(R.string.actionbar_title_review_event);
                tab.setCustomView(subTabTitleView);
            }

            tab = tabLayout.getTabAt(INDEX_OF_UNPA_EVENT);
            if (tab != null) {
                SubTabTitleView subTabTitleView = new SubTabTitleView(getContext());
                subTabTitleView.setTitleText(R.string.actionbar_title_unpa_event);
                tab.setCustomView(subTabTitleView);
            }

            tab = tabLayout.getTabAt(INDEX_OF_CASH_FEED);
            if (tab != null) {
                SubTabTitleView subTabTitleView = new SubTabTitleView(getContext());
                subTabTitleView.setTitleText(R.string.actionbar_title_cash_feed);
                tab.setCustomView(subTabTitleView);
            }

            tab = tabLayout.getTabAt(INDEX_OF_PLUS_SALE_INFO);
            if (tab != null) {
                SubTabTitleView subTabTitleView = new SubTabTitleView(getContext());
                subTabTitleView.setTitleText(R.string.actionbar_title_brand_event);
                tab.setCustomView(subTabTitleView);
            }

            //Initial select
            tab = tabLayout.getTabAt(mPageCurrentPosition);
            // Marks the custom view of the page at mPageCurrentPosition as selected, so the
            // initial tab is highlighted.
            if (tab != null && tab.getCustomView() != null) {
                tab.getCustomView().setSelected(true);
            }
        } catch (Exception e) {
            DLog.e(TAG, "set main tab image error", e);
        }
    }

    /**
     * Maps a main-tab position to an analytics screen name; any other value returns null.
     */
    private static String getScreenName(int position) {
        switch (position) {
            case INDEX_OF_PLUS_EVENT:
                return "MainPlusEventTabScreen";
            case INDEX_OF_UNPA_EVENT:
                return "MainUnpaEventTabScreen";
            case INDEX_OF_CASH_FEED:
                return "MainPlusReviewTabScreen";
            case INDEX_OF_PLUS_SALE_INFO:
                return "MainBrandEventTabScreen";
            default:
                break;
        }
        return null;
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
    }

    /**
     * Builds the page list in main-tab order. Each page is first looked up by the tag
     * FragmentPagerAdapter gives it, so after recreation the restored instance is kept instead of
     * a duplicate being added. Only pages that are not found are created.
     */
    private List<Fragment> getFragments() {
        List<Fragment> fList = new ArrayList<>();

        String tag = null;

        tag = getFragmentTag(INDEX_OF_PLUS_EVENT);
        // The lookup uses this fragment's child FragmentManager, the same one passed to
        // HomePagerAdapter in onCreateView. If either side changes to another manager, restored
        // pages will not be found.
        eventFragment = (MainPlusEventFragment) getChildFragmentManager().findFragmentByTag(tag);

        // 첫번째 탭(0+) 이벤트
        if (eventFragment == null) {
            eventFragment = new MainPlusEventFragment();
        }
        eventFragment.setScrollActionListener(eventTabScrollActionListener);
        fList.add(eventFragment);
        // Auto refresh is turned off and the scroll listener attached for every page, whether the
        // fragment was restored or created here.
        eventFragment.setUiAutoRefresh(false);

        tag = getFragmentTag(INDEX_OF_UNPA_EVENT);
        hotIssuesFragment = (ShowAllIssuesFragment) getChildFragmentManager().findFragmentByTag(tag);

        // 두번째 탭(Unpa) 이벤트
        if (hotIssuesFragment == null) {
            // Only a newly created hot-issue page gets its issue type as an argument, keyed by
            // IssueType's simple class name. A restored page keeps the arguments it was saved
            // with.
            hotIssuesFragment = new ShowAllIssuesFragment();

            Bundle bundle = new Bundle();
            bundle.putParcelable(IssueType.class.getSimpleName(), IssueType.hot);
            hotIssuesFragment.setArguments(bundle);
        }
        hotIssuesFragment.setOnScrollActionListener(eventTabScrollActionListener);
        fList.add(hotIssuesFragment);
        hotIssuesFragment.setUiAutoRefresh(false);

        tag = getFragmentTag(INDEX_OF_CASH_FEED);
        cashFeedFragment = (MainCashFeedFragment) getChildFragmentManager().findFragmentByTag(tag);

        // 세번째 탭(Cash Feed)
        if (cashFeedFragment == null) {
            cashFeedFragment = new MainCashFeedFragment();
        }
        cashFeedFragment.setScrollActionListener(eventTabScrollActionListener);
        fList.add(cashFeedFragment);
        cashFeedFragment.setUiAutoRefresh(false);

        tag = getFragmentTag(INDEX_OF_PLUS_SALE_INFO);
        saleInfoFragment = (MainPlusSaleInfoFragment) getChildFragmentManager().findFragmentByTag(tag);

        // 4번째 탭(Brand)
        if (saleInfoFragment == null) {
            saleInfoFragment = new MainPlusSaleInfoFragment();
        }
        saleInfoFragment.setScrollActionListener(eventTabScrollActionListener);
        fList.add(saleInfoFragment);
        saleInfoFragment.setUiAutoRefresh(false);

        // mPageCurrentPosition must be in 0-3 here. For example, a restored value of 1 picks the
        // hot-issues page as the one to load first.
        Fragment currentFragment = fList.get(mPageCurrentPosition);

        // Only the page at mPageCurrentPosition is flagged, through whichever of the two
        // interfaces it implements.
        if (currentFragment instanceof BaseListFragment) {
            ((BaseListFragment) currentFragment).setFirst();
        }

        if (currentFragment instanceof ISubTab) {
            ((ISubTab) currentFragment).setFirstLoadTab();
        }

        return fList;
    }

    /**
     * Rebuilds the name FragmentPagerAdapter uses when it adds a page: the pager's view id plus
     * the item id, which by default is the position. Page 2, for example, is found under
     * "android:switcher:" + pager id + ":2". Changing the pager id or overriding getItemId would
     * break the lookups in getFragments.
     */
    private String getFragmentTag(int position) {
        return "android:switcher:" + R.id.event_main_home_pager + ":" + position;
    }


    /**
     * Shows an indeterminate progress layout as the menu item's action view while refreshing and
     * removes it afterwards. Does nothing when no menu item is held.
     */
    private void setRefreshing(boolean isRefreshing) {
        if (mRefreshMenuItem == null) {
            return;
        }
        if (isRefreshing) {
            mRefreshMenuItem.setActionView(R.layout.actionbar_indeterminate_progress);
        } else {
            mRefreshMenuItem.setActionView(null);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 프래그먼트에서 사용 할 어댑터를 생성한다.
     */
    public static class HomePagerAdapter extends FragmentPagerAdapter implements PagerSlidingTabStrip.OnScrollingToTopListener {
        /**
         * Title resources in page order. getPageTitle indexes this array directly, so it must
         * match the order used in getFragments.
         */
        private static final int[] TITLES = new int[]
                {
                        R.string.actionbar_title_review_event,
                        R.string.actionbar_title_unpa_event,
                        R.string.actionbar_title_cash_feed,
                        R.string.actionbar_title_brand_event,
                };

        /**
         * The list built by the outer fragment's getFragments. The adapter serves pages from it
         * and creates none itself.
         */
        private List<Fragment> fragments = null;

        /**
         * Page the adapter last treated as active. setSelected stops and closes it before
         * switching, and onStart and onResume act on it.
         */
        private int currentPosition = 0;
        private Activity activity = null;
        private Context context;

        public HomePagerAdapter(Context context, FragmentManager fm, EventMainHomeFragment pThis) {
            super(fm);
            this.context = context;
            // Calls back into the outer fragment, so that fragment's mPageCurrentPosition must
            // already be set when the adapter is constructed.
            fragments = pThis.getFragments();
            activity = pThis.getActivity();
        }

        public List<Fragment> getFragments() {
            return fragments;
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            // Ignores a null observer and logs any failure instead of rethrowing it during pager
            // teardown.
            try {
                if (observer != null) {
                    super.unregisterDataSetObserver(observer);
                } else {
                    DLog.d(TAG, "observer is null!!");
                }
            } catch (Exception e) {
                DLog.w(TAG, "unregister data set observer error", e);
            }
        }

        @Override
        public Fragment getItem(int pos) {
            // FragmentPagerAdapter calls this only for a page it has not found under its tag.
            // Returning the prebuilt instance therefore keeps exactly one fragment per page.
            return fragments.get(pos);
        }

        @Override
        public int getCount() {
            // Returns 0 after clear() has emptied the list.
            return fragments == null ? 0 : fragments.size();
        }

        public void clear() {
            if (fragments != null) {
                fragments.clear();
            }
        }

        public void onCreate() {
            try {
                // Stores the logged-in user's UUID for logging, or null when logged out. If
                // reading the token fails, the error is logged and the screen name is still sent.
                UserLog.setLoginUserUuid(LoginProcessHelper.isLogin() ? BasicDataManager.getInstance().getToken().getUserUuid() : null);
            } catch (Exception e) {
                DLog.e(TAG, "HomePagerAdapter on create error", e);
            }

            // Always reports the first tab's screen name, even when a different page is restored.
            UserLog.sendCurrentScreenName(activity, getScreenName(INDEX_OF_PLUS_EVENT));
        }

        /**
         * Switches the active page in a fixed order: report the screen, open and notify the new
         * page, stop images and close the previous page at currentPosition, record the new
         * position, then start images on the new page. currentPosition must change between the two
         * halves so that the old page is the one closed. Example: moving from 0 to 2 opens page 2,
         * closes page 0, then starts images on page 2.
         */
        public void setSelected(final int position) {
            try {
                UserLog.sendCurrentScreenName(activity, getScreenName(position));
                Fragment current;

                current = fragments.get(position);

                if (current instanceof IOpenTabInterface) {
                    ((IOpenTabInterface) current).openTab();
                }

                if (current instanceof BaseListFragment) {
                    ((BaseListFragment) current).onSelected();
                }

                if (current instanceof ISubTab) {
                    ((ISubTab) current).onTabSelected();
                }

                current = fragments.get(currentPosition);
                if (current instanceof RecycledImageFragment) {
                    ((RecycledImageFragment) current).uiStop();
                }

                if (current instanceof IOpenTabInterface) {
                    ((IOpenTabInterface) current).closeTab();
                }

                currentPosition = position;

                current = fragments.get(currentPosition);
                if (current instanceof RecycledImageFragment) {
                    ((RecycledImageFragment) current).uiStart();
                }
            } catch (Exception e) {
                DLog.e(TAG, "HomePagerAdapter set selected error", e);
            }
        }

        /**
         * Only the active page restarts its images, whereas onStop stops images on every page.
         */
        public void onStart() {
            try {
                Fragment current = fragments.get(currentPosition);
                if (current instanceof RecycledImageFragment) {
                    ((RecycledImageFragment) current).uiStart();
                }
            } catch (Exception e) {
                DLog.e(TAG, "HomePagerAdapter on start error", e);
            }
        }

        public void onStop() {
            try {
                Fragment current;

                for (int i = 0; i < fragments.size(); i++) {
                    current = fragments.get(i);
                    if (current instanceof RecycledImageFragment) {
                        ((RecycledImageFragment) current).uiStop();
                    }
                }
            } catch (Exception e) {
                DLog.e(TAG, "HomePagerAdapter on stop error", e);
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return context.getString(TITLES[position]);
        }

        @Override
        public void onScrollingToTop(final int currentItem) {
            // Delegates only when the page at currentItem implements the scroll-to-top listener;
            // other pages ignore the request.
            Fragment fragment = fragments.get(currentItem);
            if (fragment instanceof PagerSlidingTabStrip.OnScrollingToTopListener) {
                ((PagerSlidingTabStrip.OnScrollingToTopListener) fragment).onScrollingToTop(currentItem);
            }
        }

        /**
         * Closes every page's tab, not only the active one; onResume reopens only the page at
         * currentPosition.
         */
        public void onPause() {
            try {
                Fragment current;

                for (int i = 0; i < fragments.size(); i++) {
                    current = fragments.get(i);

                    if (current instanceof IOpenTabInterface) {
                        ((IOpenTabInterface) current).closeTab();
                    }
                }
            } catch (Exception e) {
                DLog.e(TAG, "HomePagerAdapter on pause error", e);
            }
        }

        public void onResume() {
            try {
                Fragment current;

                //For only IOpenTabInterface try/catch
                current = fragments.get(currentPosition);
                if (current instanceof IOpenTabInterface) {
                    ((IOpenTabInterface) current).openTab();
                }
            } catch (Exception e) {
                DLog.e(TAG, "HomePagerAdapter on resume error", e);
            }
        }
    }

    /**
     * Stores the listener for a page and makes this fragment its finish listener, so finishRefresh
     * can clear the progress view. An index outside the array or a null listener is caught and
     * logged.
     */
    private void setRefreshListener(int INDEX, IRefreshListener listener) {
        try {
            mRefreshListeners[INDEX] = listener;
            listener.setRefreshFinishListener(this);
        } catch (Exception e) {
            DLog.e(TAG, "onPageSelected", e);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mHomePagerAdapter != null) {
            mHomePagerAdapter.onPause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mHomePagerAdapter != null) {
            mHomePagerAdapter.onStop();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mHomePagerAdapter != null) {
            mHomePagerAdapter.onStart();
        }
    }

    @Override
    public void onResume() {
        // Besides reopening the active page, resuming refreshes the toolbar search type, the cart
        // count and the offerwall reward each time the screen returns.
        super.onResume();
        try {
            if (mHomePagerAdapter != null) {
                mHomePagerAdapter.onResume();
            }
            setToolbarSearchKeyword();
            if (mainToolbar != null) {
                mainToolbar.refreshNumOfGoodsInCart();
            }
            if (offerwallButton != null) {
                offerwallButton.refreshAvailableReward();
            }
        } catch (Exception e) {
            DLog.e(TAG, "on resume error", e);
        }
    }

    @Override
    public void onDestroy() {
        // Teardown runs in onDestroy rather than onDestroyView, so the pager, the adapter's list
        // and the view tree are released only when the fragment itself is destroyed.
        super.onDestroy();

        try {
            if (mRefreshListeners != null) {
                for (int i = 0; i < mRefreshListeners.length; i++) {
                    mRefreshListeners[i] = null;
                }

                mRefreshListeners = null;
            }

            if (mHomePagerAdapter != null) {
                // Clearing the adapter empties the shared page list, so getCount returns 0 for
                // anything still holding the adapter.
                mHomePagerAdapter.clear();
                mHomePagerAdapter = null;
            }

            if (mViewPager != null) {
                mViewPager.setOnPageChangeListener(null);
                mViewPager.removeAllViews();
                mViewPager = null;
            }

            // This walks only this fragment's own view tree.
            if (rootView != null) {
                RecycleUtils.recursiveRecycle(rootView);
                rootView = null;
            }

        } catch (Exception e) {
            DLog.e(TAG, "onDestroy", e);
        }
    }

    @Override
    public void onPageScrollStateChanged(int position) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Runs for every page change, whether from a tab, a swipe or setCurrentItem.
     * mPageCurrentPosition is updated last, after the adapter has switched pages, so a failure
     * earlier in the block leaves the old position in place.
     */
    @Override
    public void onPageSelected(int position) {
        UserLog.printPageInfo(position);

        try {
            if (subTabChangeListener != null) {
                // The host learns of the new main page before the adapter switches pages.
                subTabChangeListener.onPageChanged(position);
            }

            CharSequence title = mHomePagerAdapter.getPageTitle(position);
            SpannableStringBuilder builder = new SpannableStringBuilder(title);
            builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.main_orange)), 0, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            mHomePagerAdapter.setSelected(position);

            if (mRefreshMenuItem != null) {
                switch (position) {
                    case INDEX_OF_PLUS_EVENT:
                    case INDEX_OF_UNPA_EVENT:
                        mRefreshMenuItem.setVisible(false);
                        break;
                    default:
                        mRefreshMenuItem.setVisible(false);
                        break;
                }
            }

            mPageCurrentPosition = position;
        } catch (Exception e) {
            DLog.e(TAG, "on page selected error", e);
        }
    }

    @Override
    public void setScrollActionListener(OnScrollActionListener listener) {
        scrollActionListener = listener;
    }

    @Override
    public void sendScreenName() {
        // Reports the current page's screen name only once the adapter exists, that is, after
        // onCreateView.
        if (mHomePagerAdapter != null) {
            UserLog.sendCurrentScreenName(getActivity(), getScreenName(mPageCurrentPosition));
        }
    }

    /**
     * Last position requested through selectSubTabPosition, kept so onCreateView can replay a
     * request made before the view existed.
     */
    private int subTabPosition = INDEX_OF_PLUS_EVENT;

    /**
     * Splits the combined position into main tab and sub tab. Before the adapter exists, only the
     * fields are stored. Afterwards the pager moves to the main tab, and if that page implements
     * IHasSubTab, the sub tab is passed on. Example: 0x0100 moves to page 0 and asks it for sub
     * tab 1.
     */
    @Override
    public void selectSubTabPosition(int position) {
        try {
            subTabPosition = position;
            DLog.d(TAG, "select sub tab position : " + position);

            mPageCurrentPosition = getMainTabPosition(position);

            if (mHomePagerAdapter != null) {
                DLog.d(TAG, "move to home tab!!");
                mViewPager.setCurrentItem(getMainTabPosition(position));
                Fragment fragment = mHomePagerAdapter.getItem(getMainTabPosition(position));
                if (fragment != null && fragment instanceof IHasSubTab) {
                    ((IHasSubTab) fragment).selectSubTabPosition(getSubTabPosition(position));
                }
            }

        } catch (Exception e) {
            DLog.e(TAG, "select sub tab position error", e);
        }
    }

    @Override
    public void setSubTabChangeListener(final ISubTabChangeListener listener) {
        this.subTabChangeListener = listener;
    }

    @Override
    public void finishRefresh() {
        setRefreshing(false);
    }

    /**
     * Keeps the low byte; for example, 0x0203 gives 3.
     */
    private int getMainTabPosition(final int position) {
        return position & MASK_MAIN_TAB;
    }

    /**
     * Keeps the second byte and shifts it down; for example, 0x0203 gives 2.
     */
    private int getSubTabPosition(final int position) {
        return (position & MASK_SUB_TAB) >> 8;
    }


    // 이벤트 하단 버튼(OfferwallButton) 숨김 처리를 위한 Listener
    private OnScrollActionListener eventTabScrollActionListener = new OnScrollActionListener() {
        // Every page forwards its show/hide scroll signal here. The signal goes to the outer
        // listener and to the offerwall button's reward message, each only when present.
        @Override
        public void onScrollAction(final boolean show) {
            try {
                if (scrollActionListener != null) {
                    scrollActionListener.onScrollAction(show);
                }
                if (offerwallButton != null) {
                    offerwallButton.showAvailableRewardMessage(show);
                }
            } catch (Exception e) {
                DLog.e(TAG, "on scroll action error", e);
            }
        }
    };
}
