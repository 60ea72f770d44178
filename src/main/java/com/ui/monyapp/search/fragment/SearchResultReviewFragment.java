/*
 * Shows power reviews and mini reviews as two pages of a ViewPager and acts as a list fragment
 * that passes its list calls on to those pages. onCreateView builds the pages, reusing child
 * fragments the child FragmentManager already holds, and wires the inner adapter as both the
 * pager's page source and its page-change listener. The adapter records the selected page in
 * currentPosition. Through getCurrentPosition, that index decides which child receives uiStart,
 * uiStop, update and onScrollingToTop. A need-update flag set here is carried to the children. A
 * hidden child reloads when its page is selected.
 */
package com.ui.monyapp.search.fragment;

import android.database.DataSetObserver;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ui.monyapp.R;
import com.ui.monyapp.view.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

import me.velmevex.library.entity.article.Review;
import me.velmevex.unpalibrary.base.fragment.BaseListFragment;
import me.velmevex.unpalibrary.base.fragment.RecycledImageFragment;
import me.velmevex.unpalibrary.implement.UserLog;
import me.velmevex.unpalibrary.type.LoadListObjectType;

public class SearchResultReviewFragment extends BaseListFragment<Review, ListView> implements
		PagerSlidingTabStrip.OnScrollingToTopListener {
	private static final String TAG = "SearchResultReviewFragment";
	private ViewPager viewPager = null;
	private ViewPagerAdapter viewPagerAdapter = null;
	private SearchResultPowerReviewFragment powerReviewFragment = null;
	private SearchResultMiniReviewFragment miniReviewFragment = null;

	/**
	 * True marks both children stale. False clears only the visible child, so a hidden child keeps
	 * its pending flag until onPageSelected shows it and reloads it.
	 */
	@Override
	public void setIsNeedUpdate(boolean isNeedUpdate) {
		super.setIsNeedUpdate(isNeedUpdate);

		if (isNeedUpdate) {
			//update all fragments
			if (powerReviewFragment != null) {
				powerReviewFragment.setIsNeedUpdate(isNeedUpdate);
			}
			if (miniReviewFragment != null) {
				miniReviewFragment.setIsNeedUpdate(isNeedUpdate);
			}
		}else{
			//update only ui visible fragment
			if (getCurrentPosition() == 0 && powerReviewFragment != null) {
				powerReviewFragment.setIsNeedUpdate(isNeedUpdate);
			}else if (getCurrentPosition() == 1 && miniReviewFragment != null) {
				miniReviewFragment.setIsNeedUpdate(isNeedUpdate);
			}
		}
	}

	/**
	 * Only the two children are cleared; the superclass adapter is not touched. Children that do
	 * not exist yet are skipped.
	 */
	@Override
	public void clearAdapter() {
		if (powerReviewFragment != null) {
			powerReviewFragment.clearAdapter();
		}
		if (miniReviewFragment != null) {
			miniReviewFragment.clearAdapter();
		}

	}

	/**
	 * getFragments must run before the casts below, because it both finds or creates the children
	 * and fixes their order: power review at index 0, mini review at index 1.
	 */
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.basic_pager_layout, container, false);
		try {
			List<Fragment> fragments = getFragments();
			powerReviewFragment = (SearchResultPowerReviewFragment) fragments
					.get(0);
			miniReviewFragment = (SearchResultMiniReviewFragment) fragments
					.get(1);

			powerReviewFragment.setUiAutoRefresh(false);
			miniReviewFragment.setUiAutoRefresh(false);

			List<String> titles = new ArrayList<String>();
			titles.add(getString(R.string.activity_mony_actionbar_title_power_review));
			titles.add(getString(R.string.activity_mony_actionbar_title_mini_review));

			viewPager = (ViewPager) v.findViewById(R.id.pager);

			// The titles list must stay in the same order as the fragments list, because
			// getPageTitle indexes both with the same position.
			viewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager(),
					fragments, titles);

			// With two pages, a limit of 2 keeps both children alive, so neither one is destroyed
			// while the user swipes.
			viewPager.setOffscreenPageLimit(2);
			viewPager.setAdapter(viewPagerAdapter);
			// Without this listener, currentPosition would stay 0, and every call passed on by the
			// methods below would go to the power review page.
			viewPager.setOnPageChangeListener(viewPagerAdapter);
		} catch (Exception e) {
			// Any failure is only logged, and the inflated view is still returned, possibly
			// without an adapter.
			UserLog.e(TAG, "on create view error !!", e);
		}
		return v;
	}
	
	/**
	 * Builds the tag that FragmentPagerAdapter gives its pages, for example
	 * "android:switcher:<pager id>:1" for the mini review page. With this tag, children restored
	 * by the FragmentManager are found again instead of being created twice.
	 */
	private String getFragmentTag(int pos) {
		return "android:switcher:"+R.id.pager+":"+pos;
	}
	
	/**
	 * For each position, the existing child with the matching tag is reused, or a new one is
	 * created. The fields are set here as well as in onCreateView.
	 */
	private List<Fragment> getFragments(){
		List<Fragment> list = new ArrayList<Fragment>();
		powerReviewFragment = (SearchResultPowerReviewFragment) getChildFragmentManager().findFragmentByTag(getFragmentTag(0));
		if(powerReviewFragment == null){
			powerReviewFragment = new SearchResultPowerReviewFragment();
		}
		list.add(powerReviewFragment);
		
		miniReviewFragment = (SearchResultMiniReviewFragment) getChildFragmentManager().findFragmentByTag(getFragmentTag(1));
		if(miniReviewFragment == null){
			miniReviewFragment = new SearchResultMiniReviewFragment();
		}
		list.add(miniReviewFragment);
		
		return list;
	}

	/**
	 * Returns 0 before onCreateView has created the adapter, so in that case the power review page
	 * counts as current.
	 */
	public int getCurrentPosition() {
		if (viewPagerAdapter != null) {
			return viewPagerAdapter.getCurrentPosition();
		} else {
			return 0;
		}
	}

	@Override
	public void uiStart() {
		// If the visible child holds no items, its onSelected is called before its uiStart.
		if (getCurrentPosition() == 0 && powerReviewFragment != null) {
			if (powerReviewFragment.getCount() <= 0) {
				powerReviewFragment.onSelected();
			}
			powerReviewFragment.uiStart();
		}else if (getCurrentPosition() == 1 && miniReviewFragment != null) {
			if (miniReviewFragment.getCount() <= 0) {
				miniReviewFragment.onSelected();
			}
			miniReviewFragment.uiStart();
		}
	}

	@Override
	public void uiStop() {
		if (getCurrentPosition() == 0 && powerReviewFragment != null) {
			powerReviewFragment.uiStop();
		}else if (getCurrentPosition() == 1 && miniReviewFragment != null) {
			miniReviewFragment.uiStop();
		}
	}

	@Override
	public void update(LoadListObjectType type) {
		if (getCurrentPosition() == 0 && powerReviewFragment != null) {
			powerReviewFragment.update(type);
		}else if (getCurrentPosition() == 1 && miniReviewFragment != null) {
			miniReviewFragment.update(type);
		}

	}

	/**
	 * Keeps the two children and their titles, and tracks the selected page for the outer
	 * fragment.
	 */
	private class ViewPagerAdapter extends FragmentPagerAdapter implements
			PagerSlidingTabStrip.IconTitleProvider, ViewPager.OnPageChangeListener {

		private List<Fragment> fragments = null;
		private List<String> titles = null;
		private int currentPosition = 0;

		public ViewPagerAdapter(FragmentManager fm, List<Fragment> fragments,
				List<String> titles) {
			super(fm);
			this.fragments = fragments;
			this.titles = titles;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return titles.get(position);
		}

		@Override
		public Fragment getItem(int position) {
			if (fragments != null) {
				return fragments.get(position);
			} else {
				return null;
			}
		}

		@Override
		public int getCount() {
			return fragments == null ? 0 : fragments.size();
		}

		@Override
		public int getPageIconResId(int position) {
			return 0;
		}

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
		}

		/**
		 * The log line is wrapped in its own try, so a failing title lookup cannot stop the page
		 * switch below.
		 */
		@Override
		public void onPageSelected(int position) {
			try {
				UserLog.d(TAG, "[SEARCH] review selected position : " + position + ", tab name : " + getPageTitle(position));
			} catch (Exception err) {
				UserLog.w(TAG, "[SEARCH] on page selected log error", err);
			}

			Fragment f = fragments.get(position);
			if(f instanceof BaseListFragment<?,?>){
				BaseListFragment<?,?> listFragment = (BaseListFragment<?,?>)f;
				listFragment.onSelected();
			}

			// currentPosition still holds the previous page here. That page is stopped first, the
			// index is then moved, and only then is the new page started.
			f = fragments.get(currentPosition);
			if (f instanceof RecycledImageFragment) {
				((RecycledImageFragment) f).uiStop();
			}
			currentPosition = position;

			f = fragments.get(position);
			if (f instanceof RecycledImageFragment) {
				((RecycledImageFragment) f).uiStart();
			}

			// This cast assumes every page is a BaseListFragment. If the stale flag is set, the
			// page is cleared, selected again and marked current.
			BaseListFragment<?,?> listFragment1 = (BaseListFragment<?,?>)f;
			boolean isNeedUpdate = listFragment1.isNeedUpdate();
			UserLog.d(TAG,"[SEARCH] is need update(review) : " + isNeedUpdate);
			if(isNeedUpdate){
				listFragment1.clearAdapter();
				listFragment1.onSelected();
				listFragment1.setIsNeedUpdate(false);
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		public int getCurrentPosition() {
			return currentPosition;
		}

		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {
			try {
				if (observer != null) {
					super.unregisterDataSetObserver(observer);
				} else {
					UserLog.d(TAG, "[SEARCH] observer is null!!");
				}
			} catch (Exception e) {
				UserLog.w(TAG, "[SEARCH] unregister data set observer error", e);
			}
		}
		
		/**
		 * POSITION_NONE makes notifyDataSetChanged treat every page as changed, so the ViewPager
		 * rebuilds all its pages.
		 */
		@Override
		public int getItemPosition(Object object) {
			return POSITION_NONE;
		}
	}

	/**
	 * Passes the tab strip's scroll-to-top request only to the child on the visible page.
	 */
	@Override
	public void onScrollingToTop(int currentPagePosition) {
		if (getCurrentPosition() == 0 && powerReviewFragment != null) {
			powerReviewFragment.onScrollingToTop(currentPagePosition);
		}else if (getCurrentPosition() == 1 && miniReviewFragment != null) {
			miniReviewFragment.onScrollingToTop(currentPagePosition);
		}
	}
}
