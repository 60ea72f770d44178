/*
 * Hosts three review lists, for power reviews, mini reviews and beauty tips, as pages of a
 * ViewPager, and forwards lifecycle, refresh, update, new-feed and scroll-to-top calls to them.
 * onCreateView fills fragmentList through createFragments, which reuses a child fragment already
 * registered under that page's tag and otherwise builds one with a CategoryDefaultArticle argument
 * for its feed type. The forwarding methods pick a page by the adapter's current position or an
 * INDEX_OF constant, so those constants must follow the order of the fragments and titles. Before
 * onCreateView, fragmentList is null, and each method either skips or logs the resulting
 * exception.
 */
package com.ui.monyapp.main.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.ui.monyapp.IRefreshFinishListener;
import com.ui.monyapp.IRefreshListener;
import com.ui.monyapp.OnScrollActionListener;
import com.ui.monyapp.R;
import com.ui.monyapp.filter.CategoryDefaultArticle;
import com.ui.monyapp.sns.activity.DefaultFragmentPagerAdapter;
import com.ui.monyapp.view.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

import me.velmevex.library.entity.article.Feed;
import me.velmevex.library.entity.type.FeedType;
import me.velmevex.unpalibrary.base.fragment.BaseListFragment;
import me.velmevex.unpalibrary.base.fragment.RecycledImageFragment;
import me.velmevex.unpalibrary.type.LoadListObjectType;
import me.velmevex.unpalibrary.utils.DLog;

public class MainReviewFragment extends RecycledImageFragment implements IRefreshListener, PagerSlidingTabStrip.OnScrollingToTopListener {
	private static final String TAG = "MainReviewFragment";

	/**
	 * These indexes address fragmentList and the title list, so they must match the order in which
	 * createFragments adds pages.
	 */
	public static final int INDEX_OF_POWER_REVIEW = 0;
	public static final int INDEX_OF_MINI_REVIEW = 1;
	public static final int INDEX_OF_BEAUTY_TIP = 2;

	/**
	 * Used as the offscreen page limit; with three pages, a limit of 3 keeps every page alive
	 * while the others are shown.
	 */
	public static final int MAX_PAGE_SIZE = 3;

	private List<Fragment> fragmentList = null;
	private DefaultFragmentPagerAdapter viewPagerAdapter = null;
	private OnScrollActionListener scrollActionListener = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The pager layout is inflated first and passed to the base fragment as its container;
		// whatever the base fragment returns is the view this fragment uses.
		ViewGroup v = (ViewGroup) inflater.inflate(R.layout.basic_pager_layout, container, false);

		v = (ViewGroup) super.onCreateView(inflater, v, savedInstanceState);

		try {
			ViewPager pager = (ViewPager)v.findViewById(R.id.pager);

			// Titles are added in the same order as the fragments, so each tab label matches its
			// page.
			List<String> titles = new ArrayList<String>();
			titles.add(getString(R.string.activity_mony_actionbar_title_power_review));
			titles.add(getString(R.string.activity_mony_actionbar_title_mini_review));
			titles.add(getString(R.string.activity_mony_actionbar_title_beauty_tip));

			fragmentList = createFragments();
			viewPagerAdapter = new DefaultFragmentPagerAdapter(getChildFragmentManager(), fragmentList, titles);

			pager.setOffscreenPageLimit(MAX_PAGE_SIZE);
			pager.setAdapter(viewPagerAdapter);
			// The adapter is also registered as the page change listener, and getCurrentPosition
			// reads the selected page from it.
			pager.setOnPageChangeListener(viewPagerAdapter);
		} catch (Exception e) {
			DLog.e(TAG, "on create view error", e);
		}

		return v;
	}

	/**
	 * Produces tags of the form FragmentPagerAdapter gives its pages, such as
	 * "android:switcher:<pager id>:1" for position 1, so createFragments can find pages that
	 * already exist after recreation.
	 */
	private String getFragmentTag(int viewPosition) {
		return "android:switcher:" + R.id.pager + ":" + viewPosition;
	}

	/**
	 * For each index, a fragment already registered under its tag is reused with its existing
	 * arguments and listener. A new one gets a bundle keyed by the CategoryDefaultArticle class's
	 * simple name and the current scroll listener. Auto refresh is turned off on both reused and
	 * new fragments.
	 */
	private List<Fragment> createFragments() {
		List<Fragment> list = new ArrayList<Fragment>();
		MainPowerReviewFragment powerReviewFragment = (MainPowerReviewFragment) getChildFragmentManager().findFragmentByTag(getFragmentTag(INDEX_OF_POWER_REVIEW));
		if(powerReviewFragment == null) {
			powerReviewFragment = new MainPowerReviewFragment();
			CategoryDefaultArticle categoryDefaultArticle = new CategoryDefaultArticle();
			categoryDefaultArticle.init(CategoryDefaultArticle.CategoryDefaultType.defaultCategory, FeedType.powerreview, getContext());

			Bundle bundle = new Bundle();
			bundle.putParcelable(CategoryDefaultArticle.class.getSimpleName(), categoryDefaultArticle);
			powerReviewFragment.setArguments(bundle);
			// Only newly created pages receive the listener, so setOnScrollActionListener must run
			// before onCreateView to reach them.
			powerReviewFragment.setOnScrollActionListener(scrollActionListener);
		}
		powerReviewFragment.setUiAutoRefresh(false);
		list.add(powerReviewFragment);

		MainMiniReviewFragment miniReviewFragment = (MainMiniReviewFragment) getChildFragmentManager().findFragmentByTag(getFragmentTag(INDEX_OF_MINI_REVIEW));
		if(miniReviewFragment == null) {
			miniReviewFragment = new MainMiniReviewFragment();
			CategoryDefaultArticle categoryDefaultArticle = new CategoryDefaultArticle();
			categoryDefaultArticle.init(CategoryDefaultArticle.CategoryDefaultType.defaultCategory, FeedType.minireview, getContext());

			Bundle bundle = new Bundle();
			bundle.putParcelable(CategoryDefaultArticle.class.getSimpleName(), categoryDefaultArticle);
			miniReviewFragment.setArguments(bundle);
			miniReviewFragment.setOnScrollActionListener(scrollActionListener);
		}
		miniReviewFragment.setUiAutoRefresh(false);
		list.add(miniReviewFragment);

		MainBeautyTipFragment beautyTipFragment = (MainBeautyTipFragment) getChildFragmentManager().findFragmentByTag(getFragmentTag(INDEX_OF_BEAUTY_TIP));
		if(beautyTipFragment == null) {
			beautyTipFragment = new MainBeautyTipFragment();
			CategoryDefaultArticle categoryDefaultArticle = new CategoryDefaultArticle();
			categoryDefaultArticle.init(CategoryDefaultArticle.CategoryDefaultType.defaultCategory, FeedType.beautytip, getContext());

			Bundle bundle = new Bundle();
			bundle.putParcelable(CategoryDefaultArticle.class.getSimpleName(), categoryDefaultArticle);
			beautyTipFragment.setArguments(bundle);
			beautyTipFragment.setOnScrollActionListener(scrollActionListener);
		}
		beautyTipFragment.setUiAutoRefresh(false);
		list.add(beautyTipFragment);

		return list;
	}

	/**
	 * Read only when createFragments builds new pages; setting it later does not update existing
	 * pages.
	 */
	public void setOnScrollActionListener(OnScrollActionListener listener) {
		this.scrollActionListener = listener;
	}

	/**
	 * Passes the listener to every page that implements IRefreshListener; before onCreateView
	 * there are no pages and the call does nothing.
	 */
	@Override
	public void setRefreshFinishListener(IRefreshFinishListener listener) {
		try {
			if(fragmentList != null) {
				for(Fragment fragment : fragmentList) {
					if(fragment instanceof IRefreshListener) {
						((IRefreshListener) fragment).setRefreshFinishListener(listener);
					}
				}
			}
		} catch (Exception e) {
			DLog.e(TAG, "set refresh finish listener error !!", e);
		}
	}

	/**
	 * Refreshes all pages, not just the visible one, with the same category and popup flag.
	 */
	@Override
	public void refresh(CategoryDefaultArticle categoryArticle, boolean isInitPopup) {
		try {
			if(fragmentList != null) {
				for(Fragment fragment : fragmentList) {
					if(fragment instanceof IRefreshListener) {
						((IRefreshListener) fragment).refresh(categoryArticle, isInitPopup);
					}
				}
			}
		} catch (Exception e) {
			DLog.e(TAG, "refresh error !!", e);
		}
	}

	/**
	 * Falls back to 0, the power review page, when the adapter is not yet created or the lookup
	 * fails.
	 */
	public int getCurrentPosition() {
		try {
			return viewPagerAdapter != null ? viewPagerAdapter.getCurrentPosition() : 0;
		} catch (Exception e) {
			DLog.e(TAG, "get current position error", e);
		}
		return 0;
	}

	/**
	 * If the visible page has no items yet, onSelected runs first to start its first load, then
	 * the page's own uiStart runs.
	 */
	@Override
	public void uiStart() {
		try {
			int position = getCurrentPosition();
			Fragment fragment = fragmentList.get(position);
			if(fragment instanceof BaseListFragment) {
				if(((BaseListFragment) fragment).getCount() <= 0) {
					DLog.d(TAG, "main review sub fragment selected : "+ position);
					((BaseListFragment) fragment).onSelected();
				}
				((BaseListFragment) fragment).uiStart();
			}
		} catch (Exception e) {
			DLog.e(TAG, "ui start error", e);
		}
	}

	@Override
	public void uiStop() {
		try {
			int position = getCurrentPosition();
			Fragment fragment = fragmentList.get(position);
			if(fragment instanceof BaseListFragment) {
				((BaseListFragment) fragment).uiStop();
			}
		} catch (Exception e) {
			DLog.e(TAG, "ui stop error", e);
		}
	}

	/**
	 * Only the visible page reloads, with a REFRESH load type.
	 */
	public void update() {
		try {
			int position = getCurrentPosition();
			Fragment fragment = fragmentList.get(position);
			if(fragment instanceof BaseListFragment) {
				((BaseListFragment) fragment).update(LoadListObjectType.REFRESH);
			}
		} catch (Exception e) {
			DLog.e(TAG, "update error", e);
		}
	}

	/**
	 * Routes a new feed to its page by verb: powerreview and review both go to the power review
	 * page. Other verbs leave fragment null, so the feed is dropped.
	 */
	public void addedData(Feed feed) {
		if(feed == null) {
			return;
		}

		Fragment fragment = null;
		try {
			if (feed.getVerb().equals(FeedType.powerreview) || feed.getVerb().equals(FeedType.review)) {
				fragment = fragmentList.get(INDEX_OF_POWER_REVIEW);
			} else if(feed.getVerb().equals(FeedType.minireview)){
				fragment = fragmentList.get(INDEX_OF_MINI_REVIEW);
			} else if(feed.getVerb().equals(FeedType.beautytip)){
				fragment = fragmentList.get(INDEX_OF_BEAUTY_TIP);
			}

			if (fragment instanceof BaseListFragment) {
				((BaseListFragment) fragment).addedData(feed);
			}
		} catch (Exception e) {
			DLog.e(TAG, "added data error !!", e);
		}
	}

	/**
	 * Passes scroll-to-top to the visible page only, and only when that page implements the
	 * listener.
	 */
	@Override
	public void onScrollingToTop(int currentPagePosition) {
		try {
			int position = getCurrentPosition();
			Fragment fragment = fragmentList.get(position);
			if(fragment instanceof PagerSlidingTabStrip.OnScrollingToTopListener) {
				((PagerSlidingTabStrip.OnScrollingToTopListener) fragment).onScrollingToTop(currentPagePosition);
			}
		} catch (Exception e) {
			DLog.e(TAG, "on scrolling to top error", e);
		}
	}

}
