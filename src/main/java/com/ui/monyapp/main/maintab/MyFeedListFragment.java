/*
 * Shows one user's posts as six swipeable tabs, each a MyArticleFragment page limited to certain
 * feed types. onCreateView reads the target user uuid, builds the pages through
 * ContentMyUnpaAdapter.addData, attaches the adapter to the ViewPager and links the TabLayout to
 * it. It then replaces each tab's title with a MyFeedTabTitleView. Selecting a page asks that page
 * to load through IUpdate.onUpdate. Tapping the current tab again scrolls that page to the top.
 * refresh() is passed on to every page that can handle it.
 */
package com.ui.monyapp.main.maintab;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ui.monyapp.R;
import com.ui.monyapp.commerce.iface.IRefreshHandler;
import com.ui.monyapp.main.maintab.subview.MyFeedTabTitleView;
import com.ui.monyapp.mypage.etc.IUpdate;
import com.ui.monyapp.mypage.fragment.MyArticleFragment;
import com.ui.monyapp.view.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

import me.velmevex.library.entity.type.FeedType;
import me.velmevex.unpalibrary.base.fragment.RecycledImageFragment;
import me.velmevex.unpalibrary.implement.ga.IGAScreenNameSender;
import me.velmevex.unpalibrary.utils.DLog;

/**
 * MY 화면의 컨텐츠 메인 부분 View에 해당하는 Fragment입니다.
 * 1. 내가 작성한 게시글
 */
public class MyFeedListFragment extends RecycledImageFragment implements IGAScreenNameSender, IRefreshHandler {
    private static final String TAG = "MyFeedListFragment";
    /**
     * Argument key read in onCreateView; every page receives its value under STRING_TARGET_UUID.
     */
    public static final String KEY_STRING_USER_UUID = "KEY_STRING_USER_UUID";

    /**
     * Stays null until onCreateView has built it, which is why refresh returns early on null.
     */
    private ContentMyUnpaAdapter adapter = null;
    private ViewPager viewPager = null;
    private TabLayout tabLayout = null;
    private String targetUserUuid = null;

    @Override
    public void sendScreenName() {
    }

    /**
     * Keeps pages and titles in two parallel lists. addData appends to both together, so index i
     * in each list refers to the same tab.
     */
    private static class ContentMyUnpaAdapter extends FragmentPagerAdapter {
        private String targetUuid = null;
        private final List<Fragment> fragmentList = new ArrayList<>();
        private final List<String> titleList = new ArrayList<>();

        public ContentMyUnpaAdapter(FragmentManager fragmentManager, String targetUuid) {
            super(fragmentManager);
            this.targetUuid = targetUuid;
        }

        /**
         * Adapter에 아이템을 연결시킵니다.
         *
         * @param myArticleFragment     게시물 프래그먼트
         * @param isFirstLoadingTab     최초 데이터 로딩 탭 여부
         * @param isUnpaCCTab           언니콜 탭 여부
         * @param feedTypeQueryString   피드 타입 쿼리 스트링
         * @param title                 탭의 제목
         */
        public void addData(MyArticleFragment myArticleFragment, boolean isFirstLoadingTab, boolean isUnpaCCTab, String feedTypeQueryString, String title) {
            try {
                Bundle args = new Bundle();
                args.putBoolean("BOOLEAN_IS_FIRST_LOADING_TAB", isFirstLoadingTab);
                args.putBoolean("BOOLEAN_IS_UNPA_CC_TAB", isUnpaCCTab);
                args.putString("STRING_FEED_TYPE_QUERY", feedTypeQueryString);
                // Every page gets the same uuid, captured in the constructor. Only the flags,
                // query string and title differ from one page to the next.
                args.putString("STRING_TARGET_UUID", targetUuid);

                // Arguments go on a new, unattached instance before the pager adds it. The
                // FragmentManager can then keep them and restore them with the fragment.
                myArticleFragment.setArguments(args);

                fragmentList.add(myArticleFragment);
                titleList.add(title);
            } catch(Exception e) {
                DLog.e(TAG, "add data error", e);
            }
        }

        /**
         * 프래그먼트 로드는 탭 선택 후 onUpdate를 통해 로드 됩니다
         */
        public void loadData(int position) {
            // Pages that do not implement IUpdate are skipped. A position outside the list throws,
            // which the caller's try block catches and logs.
            if(fragmentList.get(position) instanceof IUpdate) {
                ((IUpdate)fragmentList.get(position)).onUpdate();
            }
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the list entry, which instantiateItem has replaced with the attached
            // instance. Tab reselect and refresh therefore reach the live page.
            return fragmentList.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The pager may hand back a page restored by the FragmentManager instead of the one
            // built in addData, so the list keeps whichever instance is actually attached.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            fragmentList.set(position, fragment);
            return fragment;
        }

        @Override
        public int getCount() {
            // The tab count is the number of addData calls, six as built in onCreateView.
            return fragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titleList.get(position);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            Bundle args = getArguments();
            if(args != null) {
                targetUserUuid = args.getString(KEY_STRING_USER_UUID);
            }

            View view = inflater.inflate(R.layout.my_feed_list_fragment_layout, container, false);

            // ViewPager에 탭 적용
            viewPager = (ViewPager) view.findViewById(R.id.view_pager);
            // With six pages, the farthest page is five away, so a limit of 6 keeps every created
            // page attached while the user switches tabs.
            viewPager.setOffscreenPageLimit(6);

            // Adapter 설정
            adapter = new ContentMyUnpaAdapter(getChildFragmentManager(), targetUserUuid);
            // Only this first page is flagged as the first-loading tab. Its query combines two
            // feed types, powerreview and review, in one list.
            adapter.addData(new MyArticleFragment(), true, false, new MyArticleFragment.FeedTypeQueryStringBuilder().addFeedType(FeedType.powerreview).addFeedType(FeedType.review).build(), getResources().getString(R.string.feed_powerreview));
            adapter.addData(new MyArticleFragment(), false, false, new MyArticleFragment.FeedTypeQueryStringBuilder().addFeedType(FeedType.minireview).build(), getResources().getString(R.string.feed_minireview));
            adapter.addData(new MyArticleFragment(), false, false, new MyArticleFragment.FeedTypeQueryStringBuilder().addFeedType(FeedType.beautytip).build(), getResources().getString(R.string.feed_beauty_tip));
            adapter.addData(new MyArticleFragment(), false, false, new MyArticleFragment.FeedTypeQueryStringBuilder().addFeedType(FeedType.beautyshot).build(), getResources().getString(R.string.feed_beautyshot));
            // As on the first tab, one query string can carry several types; here question and
            // answer share the Q&A tab.
            adapter.addData(new MyArticleFragment(), false, false, new MyArticleFragment.FeedTypeQueryStringBuilder().addFeedType(FeedType.question).addFeedType(FeedType.answer).build(), getResources().getString(R.string.feed_qna));
            adapter.addData(new MyArticleFragment(), false, false, new MyArticleFragment.FeedTypeQueryStringBuilder().addFeedType(FeedType.talk).build(), getResources().getString(R.string.activity_mony_actionbar_title_community));

            // The adapter must be set before setupWithViewPager, because the TabLayout builds its
            // tabs from the adapter's count and page titles.
            viewPager.setAdapter(adapter);

            tabLayout = (TabLayout) view.findViewById(R.id.tab_layout);
            tabLayout.setupWithViewPager(viewPager);
            // Added after setupWithViewPager, so this listener runs alongside the one the
            // TabLayout installs for the pager.
            tabLayout.addOnTabSelectedListener(tabSelectedListener);

            // ViewPager의 이벤트 설정
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
                @Override
                public void onPageScrollStateChanged(int state) {}
                @Override
                public void onPageSelected(int position) {
                    try {
                        viewPager.setCurrentItem(position);

                        // A page's data load is triggered here, on selection, not when the page is
                        // created.
                        adapter.loadData(position);
                    } catch (Exception e) {
                        DLog.e(TAG, "on page selected error", e);
                    }
                }
            });

            // Must run after setupWithViewPager, since getTabAt returns null until the tabs exist.
            setSubTabTitleView();
            return view;
        } catch(Exception e) {
            DLog.e(TAG, "on create view error !!", e);
        }

        // Reached only when setup threw, leaving the fragment without a view.
        return null;
    }

    /**
     * Created with the fragment instance, so it already exists when onCreateView registers it.
     */
    private TabLayout.BaseOnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            try {
                if(viewPager == null) {
                    return;
                }

                // Moves the pager only when the tab differs from the current page. Selecting the
                // page already shown causes no second page change.
                if(tab.getPosition() != viewPager.getCurrentItem()) {
                    viewPager.setCurrentItem(tab.getPosition());
                }
            } catch(Exception e) {
                DLog.e(TAG, "on tab selected error", e);
            }
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {}

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
            try {
                if(viewPager == null) {
                    return;
                }

                int currentPosition = tab.getPosition();
                // A reselect counts only when the tab matches the shown page. That page is then
                // told its position so it can scroll to the top.
                if(currentPosition == viewPager.getCurrentItem()) {
                    Fragment fragment = adapter.getItem(currentPosition);
                    if(fragment instanceof PagerSlidingTabStrip.OnScrollingToTopListener) {
                        ((PagerSlidingTabStrip.OnScrollingToTopListener)fragment).onScrollingToTop(currentPosition);
                    }
                }
            } catch(Exception e) {
                DLog.e(TAG, "on tab selected error", e);
            }
        }
    };

    @Override
    public void refresh() {
        try {
            if(adapter == null) {
                return;
            }

            // Visits every page in order, tab 0 to 5, and skips pages that do not implement
            // IRefreshHandler.
            int size = adapter.getCount();
            for(int i=0; i<size; i++) {
                Fragment fragment = adapter.getItem(i);
                if(fragment instanceof IRefreshHandler) {
                    ((IRefreshHandler)fragment).refresh();
                }
            }
        } catch(Exception e) {
            DLog.e(TAG, "refresh error", e);
        }
    }

    private void setSubTabTitleView() {
        try {
            if(tabLayout == null) {
                return;
            }

            // Tabs are matched to titles by index, so this order must follow the order of the
            // addData calls in onCreateView.
            TabLayout.Tab tab1 = tabLayout.getTabAt(0);
            if(tab1 != null) {
                MyFeedTabTitleView myPageTopMenuView = new MyFeedTabTitleView(getContext());
                myPageTopMenuView.setTitleText(R.string.feed_powerreview);
                tab1.setCustomView(myPageTopMenuView);
            }

            TabLayout.Tab tab2 = tabLayout.getTabAt(1);
            if(tab2 != null) {
                MyFeedTabTitleView myPageTopMenuView = new MyFeedTabTitleView(getContext());
                myPageTopMenuView.setTitleText(R.string.feed_minireview);
                tab2.setCustomView(myPageTopMenuView);
            }

            TabLayout.Tab tab3 = tabLayout.getTabAt(2);
            if(tab3 != null) {
                MyFeedTabTitleView myPageTopMenuView = new MyFeedTabTitleView(getContext());
                myPageTopMenuView.setTitleText(R.string.feed_beauty_tip);
                tab3.setCustomView(myPageTopMenuView);
            }

            TabLayout.Tab tab4 = tabLayout.getTabAt(3);
            if(tab4 != null) {
                MyFeedTabTitleView myPageTopMenuView = new MyFeedTabTitleView(getContext());
                myPageTopMenuView.setTitleText(R.string.feed_beautyshot);
                tab4.setCustomView(myPageTopMenuView);
            }

            TabLayout.Tab tab5 = tabLayout.getTabAt(4);
            if(tab5 != null) {
                MyFeedTabTitleView myPageTopMenuView = new MyFeedTabTitleView(getContext());
                myPageTopMenuView.setTitleText(R.string.feed_qna);
                tab5.setCustomView(myPageTopMenuView);
            }

            TabLayout.Tab tab6 = tabLayout.getTabAt(5);
            if(tab6 != null) {
                MyFeedTabTitleView myPageTopMenuView = new MyFeedTabTitleView(getContext());
                myPageTopMenuView.setTitleText(R.string.activity_mony_actionbar_title_community);
                tab6.setCustomView(myPageTopMenuView);
            }

            // Marks tab 0's custom view as selected so its first look matches the pager's starting
            // page 0.
            TabLayout.Tab currentTab = tabLayout.getTabAt(0);
            if(currentTab != null) {
                if(currentTab.getCustomView() != null) {
                    currentTab.getCustomView().setSelected(true);
                }
            }
        } catch(Exception e) {
            DLog.e(TAG, "set main tab image error", e);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
