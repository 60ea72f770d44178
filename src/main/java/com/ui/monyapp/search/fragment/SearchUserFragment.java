/*
 * Shows a two-page tabbed pager, with popular users first and recently searched users second, each
 * page a child fragment under getChildFragmentManager. onCreateView builds the pages and titles,
 * links the tab bar to the pager, and then replaces each tab's content with an image. Selecting a
 * tab keeps the pager on the matching page. Selecting any tab other than the first hides the soft
 * keyboard after a short delay.
 */
package com.ui.monyapp.search.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ui.monyapp.R;
import com.ui.monyapp.sns.activity.DefaultFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import me.velmevex.unpalibrary.base.fragment.BaseFragment;
import me.velmevex.unpalibrary.utils.DLog;

/**
 * 검색에서 쓰여질 Fragment 입니다.
 */
public class SearchUserFragment extends BaseFragment {
    private static final String TAG = "SearchUserFragment";

    private TabLayout tabLayout = null;
    private ViewPager viewPager = null;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        try {
            View v = inflater.inflate(R.layout.base_pager_tab_layout_fragment_layout, container, false);

            // Page order and title order must match by index: page 0 is popular users and page 1
            // is the latest searches.
            List<Fragment> fragments = new ArrayList<Fragment>();
            List<String> titleStrings = new ArrayList<String>();

            // 인기사용자 리스트
            fragments.add(new ShowPopularUserListFragment());
            // 최근 검색 리스트
            fragments.add(new ShowLatestSearchUserListFragment());

            titleStrings.add(getString(R.string.popular_search_user));
            titleStrings.add(getString(R.string.latest_search_user));

            viewPager = v.findViewById(R.id.pager);
            // With only two pages, a limit of 2 keeps both child fragments alive while the other
            // one is shown.
            viewPager.setOffscreenPageLimit(2);

            DefaultFragmentPagerAdapter defaultActivityFragmentPagerAdapter = new DefaultFragmentPagerAdapter( getChildFragmentManager(), fragments, titleStrings);
            viewPager.setAdapter(defaultActivityFragmentPagerAdapter);

            tabLayout = v.findViewById(R.id.sliding_tabs);
            // setupWithViewPager creates the tabs from the pager adapter, so it must run before
            // setTabImage, which looks tabs up by index.
            tabLayout.setupWithViewPager(viewPager);
            // This listener also moves the pager itself when the tab and the page disagree, and
            // hides the keyboard.
            tabLayout.setOnTabSelectedListener(tabSelectedListener);

            setTabImage();

            return v;
        } catch (Exception e) {
            DLog.e(TAG, "on create view error !!", e);
        }
        return null;
    }


    private TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            try {
                if (viewPager == null) return;
                final int position = tab.getPosition();

                // setCurrentItem is skipped when the pager is already on that page, for example
                // when a swipe to page 1 selected tab 1.
                if (position != viewPager.getCurrentItem()) {
                    viewPager.setCurrentItem( tab.getPosition() );
                }

                // Position 0 is the popular users page, so moving to page 1 hides the keyboard.
                if (position != 0) {
                    hideKeyboard();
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

        }
    };


    private void setTabImage() {
        try {
            if (tabLayout == null) return;

            // Each tab's title is replaced by an image view; getTabAt returns null for a tab that
            // does not exist, which is checked here.
            TabLayout.Tab tab = tabLayout.getTabAt(0);
            if (tab != null) {
                ImageView imageView = new ImageView(getContext());
                imageView.setImageResource(R.drawable.contents_search_top_popular_tab_selector);
                imageView.setSelected(true); // 초기상태로는 1번이 선택된다.
                tab.setCustomView( imageView );
            }

            tab = tabLayout.getTabAt(1);
            if (tab != null) {
                ImageView imageView = new ImageView(getContext());
                imageView.setImageResource(R.drawable.contents_search_history_tab_selector);
                tab.setCustomView( imageView );
            }


        } catch (Exception e) {
            DLog.e(TAG, "set tab image error", e);
        }
    }


    private void hideKeyboard() {
        try {
            // new Handler() binds to the current thread's Looper, here the UI thread running the
            // tab callback, and the hiding runs 300 ms later.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        // If the fragment has been detached by then, getActivity() returns null
                        // and the resulting exception is caught below; with no focused view there
                        // is nothing to hide.
                        View v = getActivity().getCurrentFocus();
                        if (v == null) return;

                        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                        // Focus is cleared after the keyboard is hidden so that the field loses
                        // input focus as well.
                        v.clearFocus();

                    } catch (Exception e) {
                        DLog.e(TAG,"keyboard hide error", e);
                    }
                }
            }, 300);

        } catch (Exception e) {
            DLog.e(TAG, "hide keyboard error", e);
        }
    }


}
