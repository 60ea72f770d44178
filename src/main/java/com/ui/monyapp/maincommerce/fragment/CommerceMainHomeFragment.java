/*
 * Hosts a commerce section made of a toolbar and a five-page ViewPager linked to a TabLayout: a
 * home page plus four deal-list pages that differ only by deal type. onCreateView builds
 * HomePagerAdapter, whose constructor pulls the page list from getFragments, then builds the tabs
 * from the adapter and gives each tab a custom title view. Tab taps move the pager, and swipes or
 * taps both end in onPageSelected, which records the position and has the adapter stop the
 * previous page's UI and start the new one. Start, stop and destroy are forwarded to the adapter,
 * and the toolbar cart count is refreshed on resume and when newest data arrives.
 */
package com.ui.monyapp.maincommerce.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.google.android.material.tabs.TabLayout;
import com.ui.monyapp.OnScrollActionListener;
import com.ui.monyapp.R;
import com.ui.monyapp.main.MainUnpaToolbar;
import com.ui.monyapp.main.fragment.ISubTab;
import com.ui.monyapp.main.maintab.IHasSubTab;
import com.ui.monyapp.main.maintab.ISubTabChangeListener;
import com.ui.monyapp.main.maintab.MainHomeTabFragment;
import com.ui.monyapp.main.view.SubTabTitleView;
import com.ui.monyapp.manager.NewestRequestManager;
import com.ui.monyapp.utils.LoginProcessHelper;
import com.ui.monyapp.view.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

import me.velmevex.library.commerce.deal.entity.type.DealType;
import me.velmevex.library.entity.Newest;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.base.fragment.RecycledImageFragment;
import me.velmevex.unpalibrary.base.utility.InterceptViewPager;
import me.velmevex.unpalibrary.base.utility.RecycleUtils;
import me.velmevex.unpalibrary.implement.UserLog;
import me.velmevex.unpalibrary.implement.ga.IGAScreenNameSender;
import me.velmevex.unpalibrary.utils.DLog;

/**
 * 커머스 메인 탭
 */
public class CommerceMainHomeFragment extends MainHomeTabFragment implements IHasSubTab, IGAScreenNameSender {

    /**
     * Shared by the outer fragment and the static adapter for every log call.
     */
    private static final String TAG = "CommerceMainHomeFragment";

    /*서브 탭 포지션*/
    public static final int TAB_POSITION_COMMERCE_HOME = 0; //커머스 홈
    /**
     * Each position is at once the pager index, the tab index, the index into the list built by
     * getFragments and the index into HomePagerAdapter.TITLES, so all four orders must stay the
     * same.
     */
    public static final int TAB_POSITION_HOT_DEAL = 1; //핫 딜
    public static final int TAB_POSITION_BEST_DEAL = 2; //베스트 딜
    public static final int TAB_POSITION_NEW_DEAL = 3; //신상 딜
    public static final int TAB_POSITION_SPECIAL_DEAL = 4; //특가 딜
    /**
     * Used as the offscreen page limit, so with five pages every page stays created while the user
     * switches tabs.
     */
    public static final int TAB_POSITION_MAX_PAGE_FRAGMENT = 5; //탭 개수
    /*탭 위치*/
    private int mPageCurrentPosition = TAB_POSITION_COMMERCE_HOME;


    /*메인 툴바*/
    private MainUnpaToolbar mainToolbar = null;
    /**
     * These hold the pages returned by getFragments, either newly made or found in the child
     * fragment manager; onDestroy drops them.
     */
    private CommerceHomeFragment commerceHomeFragment = null; //커머스 홈
    private CommerceTabFragment commerceHotDealFragment = null; //핫 딜
    private CommerceTabFragment commerceBestDealFragment = null; //베스트 딜
    private CommerceTabFragment commerceSpecialDealFragment = null; //특가 딜
    private CommerceTabFragment commerceNewDealFragment = null; //신상딜
    private InterceptViewPager mViewPager = null; //페이저
    private TabLayout tabLayout = null; //탭
    private View rootView = null;
    private HomePagerAdapter mHomePagerAdapter = null; //탭 페이저 어뎁터
    private OnScrollActionListener scrollActionListener = null; //탭 스크롤 리스너
    /**
     * Told the position of each page selected in onPageSelected.
     */
    private ISubTabChangeListener subTabChangeListener = null;

    @Override
    public void setScrollActionListener(OnScrollActionListener scrollActionListener) {
        this.scrollActionListener = scrollActionListener;
    }

    @Override
    public void setSubTabChangeListener(ISubTabChangeListener subTabChangeListener) {
        this.subTabChangeListener = subTabChangeListener;
    }
    /**
     * Registered by checkNewestData only when no Newest data is cached yet.
     */
    private NewestRequestManager.EventListener newestEventListener = new NewestRequestManager.EventListener() {
        @Override
        public void onBeforeRequest() {
        }

        @Override
        public void onNewestReceived(boolean success, Newest newest) {
            // A failed or empty response leaves the cart count as it is.
            if (!success || newest == null) return;
            updateToolbarNotification();
        }
    };
    /**
     * The order of steps matters: the adapter must exist before setupWithViewPager creates one tab
     * per page, and the tabs must exist before setSubTabTitleView dresses them. Any exception is
     * logged and null is returned, leaving the fragment without a view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        try {
            ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.commerce_main_home_fragment_layout, container, false);
            this.rootView = rootView;

            //툴바 잡는다.
            mainToolbar = (MainUnpaToolbar) rootView.findViewById(R.id.toolbar);
            initToolbar();

            mViewPager = (InterceptViewPager) rootView.findViewById(R.id.commerce_main_home_pager);
            if (mViewPager != null) {
                // The adapter constructor calls getFragments, so the tab fragments are created or
                // found here. A scroll listener set after this point never reaches the pages.
                mHomePagerAdapter = new HomePagerAdapter(getContext(), getChildFragmentManager(), this);
                // Sets the logged-in user id for logging and sends the home screen name.
                mHomePagerAdapter.onCreate();
                mViewPager.setAdapter(mHomePagerAdapter);
                mViewPager.setOffscreenPageLimit(TAB_POSITION_MAX_PAGE_FRAGMENT);
            }

            tabLayout = (TabLayout) rootView.findViewById(R.id.sliding_tabs);
            // Creates the tabs from the adapter's page count and titles.
            tabLayout.setupWithViewPager(mViewPager);
            // Tab taps go through tabSelectedListener; reselecting the current tab scrolls that
            // page back to the top.
            tabLayout.setOnTabSelectedListener(tabSelectedListener);

            setSubTabTitleView();

            // This fragment receives the page callbacks; only onPageSelected acts on them.
            mViewPager.addOnPageChangeListener(this);
            mViewPager.setCurrentItem(mPageCurrentPosition);
            // Applies a position asked for before the view existed. Example:
            // selectSubTabPosition(2) called earlier only stores startPosition = 2 and
            // mPageCurrentPosition = 2, because the adapter was null; getFragments then marks page
            // 2 as the first-load tab and this call moves the pager to it.
            selectSubTabPosition(startPosition);

            checkNewestData(); //뉴스트 데이터 받기
            return rootView;
        } catch (Exception e) {
            UserLog.e(TAG, " onCreate()", e);
            return null;
        }
    }

    /**
     * The toolbar logo takes the user back to the commerce home tab.
     */
    private void initToolbar() {
        try {
            mainToolbar.setEventListener(new MainUnpaToolbar.EventListener() {
                @Override
                public void onLogoClick() {
                    try {
                        DLog.d(TAG, "logo click!!");
                        selectSubTabPosition(0);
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
     * Refreshes the cart count at once if Newest data is already cached; otherwise waits for
     * newestEventListener to do it when the data arrives.
     */
    private void checkNewestData() {
        try {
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
     * Called on each resume so the toolbar search shows the commerce keyword.
     */
    private void setToolbarSearchKeyword() {
        try {
            if (mainToolbar != null) {
                mainToolbar.setSearchKeyword(MainUnpaToolbar.ToolbarType.COMMERCE);
            }
        } catch (Exception e) {
            DLog.e(TAG, "set toolbar search keyword error", e);
        }
    }

    private void updateToolbarNotification() {
        try {
            if (mainToolbar != null) mainToolbar.refreshNumOfGoodsInCart();
        } catch (Exception e) {
            DLog.e(TAG, "check alert number error", e);
        }
    }

    /**
     * Gives each of the five tabs a SubTabTitleView with the same title string TITLES uses for
     * that position; a tab that does not exist is skipped. Finally the current tab's custom view
     * is marked selected so it shows as chosen before any page change.
     */
    private void setSubTabTitleView() {
        try {
            //탭 세팅
            TabLayout.Tab firstTab;
            SubTabTitleView view;

            if (tabLayout == null) {
                return;
            }
            firstTab = tabLayout.getTabAt(TAB_POSITION_COMMERCE_HOME);

            if (firstTab != null) {
                view = new SubTabTitleView(getContext());
                view.setTitleText(R.string.commerce_tab_home_title);
                firstTab.setCustomView(view);
            }

            TabLayout.Tab secondTab = tabLayout.getTabAt(TAB_POSITION_HOT_DEAL);

            if (secondTab != null) {
                view = new SubTabTitleView(getContext());
                view.setTitleText(R.string.commerce_tab_hot_deal_title);
                secondTab.setCustomView(view);
            }

            TabLayout.Tab thirdTab = tabLayout.getTabAt(TAB_POSITION_BEST_DEAL);
            if (thirdTab != null) {
                view = new SubTabTitleView(getContext());
                view.setTitleText(R.string.commerce_tab_best_goods_title);
                thirdTab.setCustomView(view);
            }

            TabLayout.Tab fourthTab = tabLayout.getTabAt(TAB_POSITION_NEW_DEAL);
            if (fourthTab != null) {
                view = new SubTabTitleView(getContext());
                view.setTitleText(R.string.commerce_tab_new_goods_title);
                fourthTab.setCustomView(view);
            }


            TabLayout.Tab fifthTab = tabLayout.getTabAt(TAB_POSITION_SPECIAL_DEAL);
            if (fifthTab != null) {
                view = new SubTabTitleView(getContext());
                view.setTitleText(R.string.commerce_tab_special_deal_title);
                fifthTab.setCustomView(view);
            }

            TabLayout.Tab currentTab = tabLayout.getTabAt(mPageCurrentPosition);
            if (currentTab != null && currentTab.getCustomView() != null) {
                currentTab.getCustomView().setSelected(true);
            }
        } catch (Exception e) {
            DLog.e(TAG, "set main tab image error", e);

        }
    }

    /**
     * Links tab taps to the pager; both handlers do nothing until the pager exists.
     */
    private TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            try {
                if (mViewPager == null) {
                    return;
                }

                int tabPosition = tab.getPosition();

                //현재 선택된 포지션 값이 다를 경우
                // When the pager is already on the tab's page (a swipe), the pager moved first and
                // nothing more is needed; scrolling to the top is handled on reselection.
                if (tabPosition != mViewPager.getCurrentItem()) {
                    mViewPager.setCurrentItem(tab.getPosition()); //해당 탭 포지션으로 이동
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

                int tabPosition = tab.getPosition();

                //현재 선택된 포지션 값이 다를 경우
                if (tabPosition != mViewPager.getCurrentItem()) {
                    mViewPager.setCurrentItem(tab.getPosition()); //해당 탭 포지션으로 이동
                } else if (tabPosition == mViewPager.getCurrentItem()) {
                    if (mHomePagerAdapter != null) {
                        mHomePagerAdapter.onScrollingToTop(tabPosition);
                    }
                }
            } catch (Exception e) {
                DLog.e(TAG, "on tab selected error", e);
            }
        }
    };

    /**
     * Builds the page list in position order, reusing pages the child fragment manager already
     * holds under the pager's tag and creating the rest. Each page gets the scroll listener and
     * auto refresh turned off; the four deal pages also get their deal type. Any exception returns
     * null, and the adapter then reports zero pages.
     */
    private List<Fragment> getFragments() {
        try {
            /*프래그먼트 만들기*/
            List<Fragment> fragments = new ArrayList<>();


            commerceHomeFragment = (CommerceHomeFragment) getChildFragmentManager().findFragmentByTag(getFragmentTag(TAB_POSITION_COMMERCE_HOME));
            if (commerceHomeFragment == null) {
                commerceHomeFragment = new CommerceHomeFragment();
            }
            // The scroll listener, deal type and auto refresh are applied to restored pages as
            // well.
            commerceHomeFragment.setOnScrollActionListener(scrollActionListener);
            fragments.add(commerceHomeFragment);
            commerceHomeFragment.setUiAutoRefresh(false);

            commerceHotDealFragment = (CommerceTabFragment) getChildFragmentManager().findFragmentByTag(getFragmentTag(TAB_POSITION_HOT_DEAL));
            if (commerceHotDealFragment == null) {
                commerceHotDealFragment = new CommerceTabFragment();
            }
            commerceHotDealFragment.setOnScrollActionListener(scrollActionListener);
            commerceHotDealFragment.setDealType(DealType.hot_deal); //핫 딜
            fragments.add(commerceHotDealFragment);
            commerceHotDealFragment.setUiAutoRefresh(false);

            commerceBestDealFragment = (CommerceTabFragment) getChildFragmentManager().findFragmentByTag(getFragmentTag(TAB_POSITION_BEST_DEAL));
            if (commerceBestDealFragment == null) {
                commerceBestDealFragment = new CommerceTabFragment();
            }
            commerceBestDealFragment.setOnScrollActionListener(scrollActionListener);
            commerceBestDealFragment.setDealType(DealType.best_deal); //베스트 딜
            fragments.add(commerceBestDealFragment);
            commerceBestDealFragment.setUiAutoRefresh(false);

            commerceNewDealFragment = (CommerceTabFragment) getChildFragmentManager().findFragmentByTag(getFragmentTag(TAB_POSITION_NEW_DEAL));
            if (commerceNewDealFragment == null) {
                commerceNewDealFragment = new CommerceTabFragment();
            }
            commerceNewDealFragment.setOnScrollActionListener(scrollActionListener);
            commerceNewDealFragment.setDealType(DealType.new_deal); //신상 딜
            fragments.add(commerceNewDealFragment);
            commerceNewDealFragment.setUiAutoRefresh(false);

            commerceSpecialDealFragment = (CommerceTabFragment) getChildFragmentManager().findFragmentByTag(getFragmentTag(TAB_POSITION_SPECIAL_DEAL));
            if (commerceSpecialDealFragment == null) {
                commerceSpecialDealFragment = new CommerceTabFragment();
            }
            commerceSpecialDealFragment.setOnScrollActionListener(scrollActionListener);
            commerceSpecialDealFragment.setDealType(DealType.special_deal); //특가 딜
            fragments.add(commerceSpecialDealFragment);
            commerceSpecialDealFragment.setUiAutoRefresh(false);

            // Only the page at the starting position is told it is the first tab to load; for
            // example, with mPageCurrentPosition 3 this is the new-deal page.
            Fragment tabFragment = fragments.get(mPageCurrentPosition);
            if (tabFragment instanceof ISubTab) {
                ((ISubTab)tabFragment).setFirstLoadTab();
            }
            return fragments;
        } catch (Exception e) {
            UserLog.e(TAG, "get fragments error !!", e);
            return null;
        }
    }


    /**
     * Builds the same tag FragmentPagerAdapter gives its pages ("android:switcher:" + pager id +
     * ":" + position). getFragments uses it to find pages the child fragment manager already
     * restored, so it can reuse them instead of adding duplicates.
     */
    private String getFragmentTag(int viewPagerId) {
        // Example: position 2 gives "android:switcher:" followed by the pager id and ":2".
        return "android:switcher:" + R.id.commerce_main_home_pager + ":" + viewPagerId;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Restarts only the current page's UI; the other pages stay stopped until selected.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (mHomePagerAdapter != null) {
            mHomePagerAdapter.onStart();
        }
    }

    /**
     * Stops the UI of every page, not only the current one.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (mHomePagerAdapter != null) {
            mHomePagerAdapter.onStop();
        }
    }

    /**
     * Coming back to this screen resets the search keyword and re-reads the cart count.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            setToolbarSearchKeyword();
            if (mainToolbar != null) {
                mainToolbar.refreshNumOfGoodsInCart();
            }
        } catch (Exception e) {
            DLog.e(TAG, "on resume error", e);
        }
    }

    /**
     * Runs when the fragment itself is destroyed: empties the adapter's page list, detaches the
     * pager and drops the page references before recycling the view tree. Each step checks for
     * null, so it is safe to reach after a failed onCreateView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (mHomePagerAdapter != null) {
                mHomePagerAdapter.clear();
                mHomePagerAdapter = null;
            }

            if (mViewPager != null) {
                mViewPager.setOnPageChangeListener(null);
                mViewPager.removeAllViews();
                mViewPager = null;
            }

            commerceHomeFragment = null;
            commerceHotDealFragment = null;
            commerceBestDealFragment = null;
            commerceSpecialDealFragment = null;
            commerceNewDealFragment = null;

            // Only this fragment's own view tree is recycled.
            if (rootView != null) {
                RecycleUtils.recursiveRecycle(rootView);
                rootView = null;
            }
        } catch (Exception e) {
            UserLog.e(TAG, "onDestroy", e);
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    /**
     * Every page change, from a swipe, tab tap or setCurrentItem, ends here. The adapter is
     * updated before mPageCurrentPosition because setSelected stops the page it last recorded
     * itself, not the one stored here.
     */
    @Override
    public void onPageSelected(int position) {
        UserLog.printPageInfo(position);
        CharSequence pageTitle;

        try {
            if (subTabChangeListener != null) {
                subTabChangeListener.onPageChanged(position);
            }

            // A position outside TITLES throws here, and the catch below then skips the adapter
            // update and the position record.
            pageTitle = mHomePagerAdapter.getPageTitle(position);
            SpannableStringBuilder strSpan = new SpannableStringBuilder(pageTitle);
            strSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.main_orange)), 0, pageTitle.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            mHomePagerAdapter.setSelected(position);
            mPageCurrentPosition = position;
        } catch (Exception e) {
            UserLog.e(TAG, "on page selected error", e);
        }
    }

    /**
     * Sends nothing until the view has built the adapter; the screen name follows
     * mPageCurrentPosition.
     */
    @Override
    public void sendScreenName() {
        if (mHomePagerAdapter != null) {
            UserLog.sendCurrentScreenName(getActivity(), getScreenName(mPageCurrentPosition));
        }
    }

    /**
     * Stores the position both for later view creation and as the current page; the pager is moved
     * only once the adapter exists, and that move then reaches onPageSelected.
     */
    @Override
    public void selectSubTabPosition(int tabPosition) {
        try {
            startPosition = tabPosition;
            UserLog.d(TAG, "select sub tab position : " + tabPosition);
            mPageCurrentPosition = tabPosition;

            if (mHomePagerAdapter != null) {
                UserLog.d(TAG, "move to home tab!!");
                mViewPager.setCurrentItem(tabPosition);
            }
        } catch (Exception e) {
            UserLog.e(TAG, "select sub tab position error", e);
        }
    }

    /**
     * Maps a position to its analytics screen name; any position outside the five tabs gives null.
     */
    private static String getScreenName(int position) {
        switch (position) {

            case TAB_POSITION_COMMERCE_HOME:
                return "CommerceHomeTabScreen";
            case TAB_POSITION_HOT_DEAL:
                return "CommerceHotDealTabScreen";
            case TAB_POSITION_BEST_DEAL:
                return "CommerceBestDealTabScreen";
            case TAB_POSITION_NEW_DEAL:
                return "CommerceNewDealTabScreen";
            case TAB_POSITION_SPECIAL_DEAL:
                return "CommerceSpecialDealTabScreen";
            default:
                return null;
        }
    }


    @Override
    public void finishRefresh() {

    }

    /**
     * Read by onCreateView to choose the first page shown; set by selectSubTabPosition.
     */
    private int startPosition = 0;



    /**
     * Static, so it holds no hidden reference to the outer fragment; it takes the page list from
     * it once, at construction, and keeps its own record of which page's UI is started.
     */
    public static class HomePagerAdapter extends FragmentPagerAdapter implements PagerSlidingTabStrip.TitleProvider, PagerSlidingTabStrip.OnScrollingToTopListener {

        // Tabs Titles
        private static final int[] TITLES = new int[]{R.string.commerce_tab_home_title, R.string.commerce_tab_hot_deal_title, R.string.commerce_tab_best_goods_title, R.string.commerce_tab_new_goods_title, R.string.commerce_tab_special_deal_title};

        private List<Fragment> fragments = null;
        /**
         * Starts at 0 whatever page is shown first. Example: if the pager opens on page 2 and
         * onPageSelected fires, setSelected stops page 0 and starts page 2.
         */
        private int currentPosition = 0;
        private Context context = null;
        private Activity activity = null;


        /**
         * Calls back into the outer fragment, so that fragment's fields (such as the scroll
         * listener and start position) must be set before this runs.
         */
        public HomePagerAdapter(Context context, FragmentManager fragmentManager, CommerceMainHomeFragment tabFragment) {
            super(fragmentManager);
            this.context = context;
            fragments = tabFragment.getFragments();
            activity = tabFragment.getActivity();
        }

        public List<Fragment> getFragments() {
            return fragments;
        }

        /**
         * 해당 어뎁터에서 사용할 데이터셋 옵저버를 해제해야 한다.
         * 메모리 관리 주의!!
         * */
        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            try {
                if (observer != null) {
                    super.unregisterDataSetObserver(observer);
                } else {
                    UserLog.d(TAG, "observer is null!!");
                }
            } catch (Exception e) {
                UserLog.w(TAG, "unregister data set observer error", e);
            }
        }

        @Override
        public Fragment getItem(int position) {
            // Hands out the page built by getFragments; the pager asks for it only when the
            // fragment manager has no page with that position's tag.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            // A failed getFragments leaves the list null, and the pager then shows no pages.
            return fragments == null ? 0 : fragments.size();
        }

        /**
         * Empties the shared list in place, so getCount drops to zero.
         */
        public void clear() {
            if (fragments != null) {
                fragments.clear();
            }
        }

        public void onCreate() {
            try {
                // Records the user id when logged in and null otherwise; a failure is logged and
                // the home screen name is still sent below.
                UserLog.setLoginUserUuid(LoginProcessHelper.isLogin() ? BasicDataManager.getInstance().getToken().getUserUuid() : null);
            } catch (Exception e) {
                UserLog.e(TAG, "home pager adapter on create error", e);
            }
            UserLog.sendCurrentScreenName(activity, getScreenName(0));
        }


        /**
         * Sends the new screen name, stops the UI of the page last recorded, then starts the new
         * page and tells it that it was selected.
         */
        public void setSelected(int position) {
            try {
                UserLog.sendCurrentScreenName(activity, getScreenName(position)); //화면 이름 설정

                Fragment fragmentLast = fragments.get(currentPosition);
                if (fragmentLast instanceof RecycledImageFragment) {
                    ((RecycledImageFragment) fragmentLast).uiStop();
                }

                currentPosition = position;
                Fragment fragment = fragments.get(position);
                if (fragment instanceof RecycledImageFragment) {
                    ((RecycledImageFragment) fragment).uiStart();
                }

                if (fragment instanceof ISubTab) {
                    ((ISubTab) fragment).onTabSelected();
                }
            } catch (Exception e) {
                UserLog.e(TAG, "HomePagerAdapter set selected error", e);
            }
        }

        /**
         * Only the recorded current page is restarted.
         */
        public void onStart() {
            try {
                Fragment fragment = fragments.get(currentPosition);
                if (fragment == null) return;
                if (fragment instanceof RecycledImageFragment) ((RecycledImageFragment) fragment).uiStart();
            } catch (Exception e) {
                UserLog.e(TAG, "HomePagerAdapter on start error", e);
            }
        }

        /**
         * Stops every page that is a RecycledImageFragment.
         */
        public void onStop() {
            try {
                for (Fragment fragment : fragments) {
                    if (fragment instanceof RecycledImageFragment) ((RecycledImageFragment) fragment).uiStop();
                }
            } catch (Exception e) {
                UserLog.e(TAG, "HomePagerAdapter on stop error", e);
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Looks the title up by position, so position and TITLES order must match.
            return context.getString(TITLES[position]);
        }

        /**
         * Forwards the scroll-to-top request only to a page that implements the listener; other
         * pages ignore it.
         */
        @Override
        public void onScrollingToTop(int position) {
            Fragment fragment = fragments.get(position);
            if (fragment instanceof PagerSlidingTabStrip.OnScrollingToTopListener) {
                ((PagerSlidingTabStrip.OnScrollingToTopListener) fragment).onScrollingToTop(position);
            }
        }
    }
}
