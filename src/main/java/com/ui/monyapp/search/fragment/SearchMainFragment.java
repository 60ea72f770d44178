/*
 * Builds a three-page tabbed search screen (popular tags, popular users, latest tags) inside a
 * ViewPager linked to a TabLayout. onCreateView creates the child fragments, gives both tag
 * fragments the stored search handler, wires the pager and tabs, then replaces each tab with an
 * image. Selecting a tab moves the pager and, on any page but the first, hides the soft keyboard
 * after a short delay.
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

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ui.monyapp.R;
import com.ui.monyapp.search.util.ISearchHandler;
import com.ui.monyapp.sns.activity.DefaultFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import me.velmevex.unpalibrary.base.fragment.BaseFragment;
import me.velmevex.unpalibrary.utils.DLog;

public class SearchMainFragment extends BaseFragment {
    private static final String TAG = "SearchMainFragment";

    private TabLayout tabLayout = null;
    private ViewPager viewPager = null;
    /**
     * Only passed on to child fragments inside onCreateView, so it must be set before the view is
     * created or the tag pages get null.
     */
    private ISearchHandler searchHandler = null;

    /**
     * Stores the handler but does not push it to already-created pages; call it before the
     * fragment's view is built.
     */
    public void setSearchHandler(ISearchHandler searchHandler) {
        this.searchHandler = searchHandler;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            // Fragments and titles are built as parallel lists, so index 0, 1 and 2 of each must
            // describe the same page.
            View view = inflater.inflate(R.layout.base_pager_tab_layout_fragment_layout, container, false);
            List<Fragment> fragments = new ArrayList<>();
            List<String> titles      = new ArrayList<>();
            ShowPopularTagListFragment popularTagListFragment = new ShowPopularTagListFragment();
            popularTagListFragment.setSearchHandler(searchHandler);
            fragments.add(popularTagListFragment);
            fragments.add(new ShowPopularUserListFragment());
            ShowLatestTagListFragment latestTagListFragment = new ShowLatestTagListFragment();
            latestTagListFragment.setSearchHandler(searchHandler);
            fragments.add(latestTagListFragment);
            titles.add(getString(R.string.popular_search_keyword));
            titles.add(getString(R.string.popular_search_user));
            titles.add(getString(R.string.latest_search_keyword));

            viewPager = (ViewPager) view.findViewById(R.id.pager);
            // With three pages, a limit of 3 keeps every page alive, so switching tabs never
            // recreates a child fragment.
            viewPager.setOffscreenPageLimit(3);
            DefaultFragmentPagerAdapter adapter = new DefaultFragmentPagerAdapter(getChildFragmentManager(), fragments, titles);
            viewPager.setAdapter(adapter);

            tabLayout = (TabLayout) view.findViewById(R.id.sliding_tabs);
            tabLayout.setupWithViewPager(viewPager);
            // The pager is switched by hand in this listener, which keeps tab clicks moving the
            // pager.
            tabLayout.setOnTabSelectedListener(tabSelectedListener);

            // Must run after setupWithViewPager, because that call creates the tabs that getTabAt
            // reads; before it, each tab would be null and skipped.
            setTabImage();

            return view;
        } catch (Exception e) {
            DLog.e(TAG, "on create view error !!", e);
        }
        // Reached only when building the view threw; the fragment then has no view.
        return null;
    }

    private void setTabImage() {
        try {
            if (tabLayout == null) {
                return;
            }

            // Each tab gets its own ImageView; a null tab, such as when fewer tabs exist, is
            // simply skipped.
            TabLayout.Tab tempTab = tabLayout.getTabAt(0);
            if (tempTab != null) {
                ImageView imageView = new ImageView(getContext());
                imageView.setImageResource(R.drawable.contents_search_top_keyword_tab_selector);
                // Only the first tab starts marked selected, matching the pager's initial page 0,
                // so its drawable shows the selected state from the start.
                imageView.setSelected(true);
                tempTab.setCustomView(imageView);
            }

            tempTab = tabLayout.getTabAt(1);
            if (tempTab != null) {
                ImageView imageView = new ImageView(getContext());
                imageView.setImageResource(R.drawable.contents_search_top_popular_tab_selector);
                tempTab.setCustomView(imageView);
            }

            tempTab = tabLayout.getTabAt(2);
            if (tempTab != null) {
                ImageView imageView = new ImageView(getContext());
                imageView.setImageResource(R.drawable.contents_search_history_tab_selector);
                tempTab.setCustomView(imageView);
            }
        } catch (Exception e) {
            DLog.e(TAG, "set tab image error", e);
        }
    }

    private TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            try {
                if (viewPager == null) {
                    return;
                }

                // setCurrentItem is skipped when the pager is already on this page, so a change
                // that began from a swipe does not set the page again.
                int selectedPosition = tab.getPosition();
                if (selectedPosition != viewPager.getCurrentItem()) {
                    viewPager.setCurrentItem(tab.getPosition());
                }

                // Page 0 keeps the keyboard open; for example, selecting position 2 hides it,
                // selecting 0 does not.
                if (selectedPosition != 0) {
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

    private void hideKeyboard() {
        try {
            // The 300 ms delay lets the tab switch settle before focus is read; the no-argument
            // Handler posts to the calling thread's looper.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        View view = getActivity().getCurrentFocus();
                        if (view == null)  {
                            return;
                        }
                        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                        // Clearing focus after hiding the keyboard keeps the old field from
                        // holding focus once the page changes.
                        view.clearFocus();
                    } catch (Exception e) {
                        DLog.e(TAG, "keyboard hide error", e);
                    }
                }
            }, 300L);
        } catch (Exception e) {
            DLog.e(TAG, "hide keyboard error", e);
        }
    }
}
