/*
 * Feeds a ViewPager from a caller-supplied list of fragments and titles, and also listens to its
 * page changes. When a page is selected, it notifies the new fragment (onSelected and
 * onTabSelected where supported), stops the UI of the previously current RecycledImageFragment and
 * starts the UI of the new one. instantiateItem writes the fragment actually attached back into
 * the list, so these notifications reach the live instances. Returning POSITION_NONE makes the
 * pager rebuild every page when the data set changes.
 */
package com.ui.monyapp.sns.activity;

import android.database.DataSetObserver;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ui.monyapp.main.fragment.ISubTab;
import com.ui.monyapp.view.PagerSlidingTabStrip;

import java.util.List;

import me.velmevex.unpalibrary.base.fragment.BaseListFragment;
import me.velmevex.unpalibrary.base.fragment.RecycledImageFragment;
import me.velmevex.unpalibrary.implement.UserLog;

public class DefaultFragmentPagerAdapter extends FragmentPagerAdapter implements PagerSlidingTabStrip.IconTitleProvider, ViewPager.OnPageChangeListener {

	private static final String TAG = DefaultFragmentPagerAdapter.class.getSimpleName();

	/**
	 * The caller's list is kept as given, not copied, so the instantiateItem replacements also
	 * show in the caller's list.
	 */
	private List<Fragment> fragments = null;
	private List<String> titles = null;
	/**
	 * Starts at 0 to match the pager's first page. onPageSelected reads it to find the page to
	 * stop before updating it.
	 */
	private int currentPosition = 0;

	public DefaultFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
		super(fm);

		this.fragments = fragments;
		this.titles = titles;
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {

		try {
			// A null observer is skipped, and exceptions from the superclass are logged instead of
			// thrown.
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
	public CharSequence getPageTitle(int position) {

		if (titles == null || titles.isEmpty()) {
			return null;
		}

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
	public Object instantiateItem(ViewGroup container, int position) {
		// The pager may hand back a page restored by the FragmentManager instead of the one in the
		// list, so the list keeps whichever instance is actually attached.
		Fragment fragment = (Fragment) super.instantiateItem(container, position);
		fragments.set(position, fragment);
		return fragment;
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {

		// The selected page is notified first, then the old page stops and the new page starts.
		// For example, moving from 0 to 2 stops page 0 and starts page 2. Reselecting the current
		// page stops and then starts the same fragment.
		Fragment tempFragment = fragments.get(position);

		if (tempFragment instanceof BaseListFragment) {
			UserLog.d(TAG, "PagerSlidingTabStripAdapter fragmentSelected " + position);
			((BaseListFragment) tempFragment).onSelected();
		}

		if (tempFragment instanceof ISubTab) {
			((ISubTab) tempFragment).onTabSelected();
		}

		tempFragment = fragments.get(currentPosition);

		if (tempFragment instanceof RecycledImageFragment) {
			((RecycledImageFragment) tempFragment).uiStop();
		}

		currentPosition = position;

		tempFragment = fragments.get(currentPosition);

		if (tempFragment instanceof RecycledImageFragment) {
			((RecycledImageFragment) tempFragment).uiStart();
		}

	}

	@Override
	public int getCount() {
		return fragments == null ? 0 : fragments.size();
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the item id that FragmentPagerAdapter uses to tag and find each
		// page's fragment.
		return position;
	}

	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

	@Override
	public int getPageIconResId(int position) {
		return 0;
	}

	public int getCurrentPosition() {
		return currentPosition;
	}

}
