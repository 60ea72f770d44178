/*
 * Hosts six search-result pages: products, reviews, tips, photos, talk and users. They sit in a
 * ViewPager with a sliding tab strip. search stores the keyword in a static field and marks every
 * list page stale. It then reloads only the visible page. Any other stale page reloads with the
 * stored keyword when the nested adapter's onPageSelected shows it. The adapter also tracks the
 * current page and starts or stops image handling on pages as they change, including on this
 * fragment's onStart and onStop.
 */
package com.ui.monyapp.search.fragment;

import android.database.DataSetObserver;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ui.monyapp.MonyApplication;
import com.ui.monyapp.R;
import com.ui.monyapp.search.iface.ISearchKeyword;
import com.ui.monyapp.view.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

import me.velmevex.unpalibrary.base.fragment.BaseFragment;
import me.velmevex.unpalibrary.base.fragment.BaseListFragment;
import me.velmevex.unpalibrary.base.fragment.RecycledImageFragment;
import me.velmevex.unpalibrary.implement.UserLog;
import me.velmevex.unpalibrary.type.LoadListObjectType;

public class SearchResultTagFragment extends BaseFragment{
	private static final String TAG = "SearchResultTagFragment";
	private ViewPager viewPager = null;
	private SearchHashTagFragmentAdapter adapter = null;
	private PagerSlidingTabStrip pagerSlidingTabStrip;
	
	private SearchResultProductFragment productFragment = null;
	private SearchResultReviewFragment reviewFragment = null;
	private SearchResultBeautyTipFragment tipFragment = null;
	private SearchResultPhotoFragment photoFragment = null;
	private SearchResultTalkFragment talkFragment = null;
	private SearchResultUserFragment userFragment = null;
	
	public static final String KEYWORD = "keyword";
	/**
	 * Static, so the static nested adapter can read it and getCurrentKeyword can return it without
	 * an instance. Every instance of this fragment shares it, and it stays null until a first
	 * search.
	 */
	private static String lastKeyword = null;
	
	public static String getCurrentKeyword(){
		return lastKeyword;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = null;
		try {
			v = inflater.inflate(R.layout.search_result_tag_fragment, container, false);

			viewPager = (ViewPager)v.findViewById(R.id.pager);
			// The pager receives the adapter while its list is still empty. The pages are supplied
			// afterwards by setItem and notifyDataSetChanged.
			adapter = new SearchHashTagFragmentAdapter(getChildFragmentManager());
			viewPager.setAdapter(adapter);

			pagerSlidingTabStrip = (PagerSlidingTabStrip)v.findViewById(R.id.pager_sliding_tab_strip);
			pagerSlidingTabStrip.setTextStyle(0,  R.color.tab_strip_text_color_selector, (int) getResources().getDimension(R.dimen.text_size_medium));
			

			List<Fragment> fragments = getFragments();
			adapter.setItem(fragments);
			// The limit equals the page count (six), so every page stays alive offscreen.
			viewPager.setOffscreenPageLimit(fragments.size());
			adapter.notifyDataSetChanged();

			pagerSlidingTabStrip.setViewPager(viewPager);
			// The tab strip, not the pager, receives the adapter as its page-change and
			// scroll-to-top listener.
			pagerSlidingTabStrip.setOnPageChangeListener(adapter);
			pagerSlidingTabStrip.setOnScrollingToTopListener(adapter);
			
			//first search
			Bundle bundle = getArguments();
			// A search runs at once only when the arguments carry a keyword. Otherwise every page
			// stays unloaded until search is called.
			if(bundle != null && bundle.containsKey(KEYWORD)){
				lastKeyword = bundle.getString(KEYWORD);
				search(lastKeyword);
			}
			
		} catch (Exception e) {
			UserLog.e(TAG, "on create view error !!", e);
			// Any failure during setup is logged, and null is returned instead of the view.
			return null;
		}
		
		return v;
	}

	/**
	 * Does nothing besides saving the keyword until onCreateView has created the adapter.
	 * Exceptions, including a current page that is not a BaseListFragment, are logged and not
	 * thrown.
	 */
	public void search(String keyWord){
		try {
			lastKeyword = keyWord;

			if(adapter != null){
				
				//為了要setISNeedUpdate(true)所以先針對所有fragment做對應的處理
				for (int i = 0; i < adapter.getCount(); i++) {
					Fragment f = adapter.getItem(i);
					if(f instanceof BaseListFragment<?,?>){
						BaseListFragment<?,?> listFragment = (BaseListFragment<?,?>)f;
						listFragment.setIsNeedUpdate(true);
					}
				}
				// Only the visible page loads now. Pages that support keywords run their own
				// search, and the others refresh. The flag is then cleared, so showing this page
				// again does not load it a second time.
				BaseListFragment<?,?> listFragment = (BaseListFragment<?,?>)adapter.getItem(adapter.currentPosition);
				if (listFragment != null) {
					if(listFragment instanceof ISearchKeyword){
						ISearchKeyword e = (ISearchKeyword) listFragment;
						e.search(keyWord);
					}else{
						listFragment.update(LoadListObjectType.REFRESH);
					}
					listFragment.setIsNeedUpdate(false);
				}
				
			}
		} catch (Exception e) {
			UserLog.e(TAG, "search error !!",e);
		}
	}

	/**
	 * Uses the tag format of FragmentPagerAdapter, so pages the FragmentManager restored are found
	 * by position and reused.
	 */
	private String getFragmentTag(int pos) {
		return "android:switcher:"+R.id.pager+":"+pos;
	}	
	
	/**
	 * The order of the list follows the INDEX_OF constants and must match TITLES. Each page is
	 * reused from the child FragmentManager when present, and created otherwise.
	 */
	private List<Fragment> getFragments(){
		List<Fragment> list = new ArrayList<Fragment>();

		productFragment = (SearchResultProductFragment) getChildFragmentManager().findFragmentByTag(getFragmentTag(INDEX_OF_PRODUCT));
		if(productFragment == null){
			productFragment = new SearchResultProductFragment();
		}
		list.add(productFragment);
		
		reviewFragment = (SearchResultReviewFragment) getChildFragmentManager().findFragmentByTag(getFragmentTag(INDEX_OF_REVIEW));
		if(reviewFragment == null){
			reviewFragment = new SearchResultReviewFragment();
		}
		list.add(reviewFragment);

		tipFragment = (SearchResultBeautyTipFragment) getChildFragmentManager().findFragmentByTag(getFragmentTag(INDEX_OF_TIP));
		if(tipFragment == null){
			tipFragment = new SearchResultBeautyTipFragment();
		}
		list.add(tipFragment);
		
		photoFragment = (SearchResultPhotoFragment) getChildFragmentManager().findFragmentByTag(getFragmentTag(INDEX_OF_PHOTO));
		if(photoFragment == null){
			photoFragment = new SearchResultPhotoFragment();
		}
		list.add(photoFragment);
		
		talkFragment = (SearchResultTalkFragment) getChildFragmentManager().findFragmentByTag(getFragmentTag(INDEX_OF_TALK));
		if(talkFragment == null){
			talkFragment = new SearchResultTalkFragment();
		}
		list.add(talkFragment);

		userFragment = (SearchResultUserFragment) getChildFragmentManager().findFragmentByTag(getFragmentTag(INDEX_OF_USER));
		if(userFragment == null){
			userFragment = new SearchResultUserFragment();
		}
		list.add(userFragment);
		
		return list;
	}

	/**
	 * Positions of the pages in the pager; getFragments and TITLES depend on this order.
	 */
	private static final int INDEX_OF_PRODUCT = 0;
	private static final int INDEX_OF_REVIEW = 1;
	private static final int INDEX_OF_TIP = 2;
	private static final int INDEX_OF_PHOTO = 3;
	private static final int INDEX_OF_TALK = 4;
	private static final int INDEX_OF_USER = 5;

	/**
	 * Restarts image handling only on the current page, while onStop below stops it on every page.
	 */
	@Override
	public void onStart() {
		super.onStart();
		if(adapter != null){
			adapter.onStart();
		}
	}
	
	@Override
	public void onStop() {
		super.onStop();
		if(adapter != null){
			adapter.onStop();
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}


	/**
	 * Being static, it reaches only static members of the outer class, such as TAG and
	 * lastKeyword, and never the fragment instance. Its list is null until setItem is called, and
	 * getCount then returns 0.
	 */
	private static class SearchHashTagFragmentAdapter extends FragmentPagerAdapter implements PagerSlidingTabStrip.IconTitleProvider, ViewPager.OnPageChangeListener, PagerSlidingTabStrip.OnScrollingToTopListener{

		private List<Fragment> fragments = null;
		/**
		 * The string ids are indexed by page position, so their order must match the INDEX_OF
		 * constants.
		 */
		private static final int[] TITLES = {
			R.string.search_hash_tag_product_title,
			R.string.search_hash_tag_review_title,
			R.string.search_hash_tag_beauty_tip_title,
			R.string.search_hash_tag_beauty_shot_title,
			R.string.search_hash_tag_talk_title,
			R.string.search_hash_tag_user_title
		};
		private int currentPosition = 0;

		public SearchHashTagFragmentAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// Titles are resolved through the application object, because this static adapter
			// holds no fragment context.
			return MonyApplication.getThis().getString(TITLES[position]);
		}


		public void setItem(List<Fragment> fragments) {
			this.fragments = fragments;
		}

		/**
		 * Empties the list that setItem passed in. A failure, such as a null list, is logged.
		 */
		public void clear(){
			try {
				fragments.clear();
			} catch (Exception e) {
				UserLog.e(TAG, "fragment clear error !!", e);
			}
		}

		@Override
		public Fragment getItem(int position) {
			if(fragments != null){
				return fragments.get(position);
			}else{
				return null;
			}
		}

		@Override
		public int getCount() {
			return fragments == null ? 0 : fragments.size();
		}

		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {
			try {
				if(observer != null){
					super.unregisterDataSetObserver(observer);
				}else{
					UserLog.d(TAG, "[SEARCH] observer is null!!");
				}
			} catch (Exception e) {
				UserLog.w(TAG, "[SEARCH] unregister data set observer error", e);
			}
		}
		
		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
		}	

		/**
		 * The newly shown page is handled first. If it is stale, it takes the stored keyword, is
		 * cleared and selected, and its flag is reset. Image handling then starts on it.
		 */
		@Override
		public void onPageSelected(int position) {
			try {
				UserLog.d(TAG, "[SEARCH] selected position : " + position + ", tab name : " + getPageTitle(position));
			} catch (Exception err) {
				UserLog.w(TAG, "[SEARCH] on page selected log error", err);
			}

			Fragment f = fragments.get(position);
			if(f instanceof BaseListFragment<?,?>){
				BaseListFragment<?,?> listFragment = (BaseListFragment<?,?>)f;
				boolean isNeedUpdate = listFragment.isNeedUpdate();
				UserLog.d(TAG,"[SEARCH] is need update : " + isNeedUpdate);
				if (isNeedUpdate) {
					if(f instanceof ISearchKeyword){
						((ISearchKeyword)f).setKeyWord(lastKeyword);
					}
					listFragment.clearAdapter();
					listFragment.onSelected();
					listFragment.setIsNeedUpdate(false);
				}
			}
			
			if (f instanceof RecycledImageFragment) {
				((RecycledImageFragment) f).uiStart();
			}

			// currentPosition still names the page being left, so that page is stopped here before
			// the index moves to the new position.
			f = fragments.get(currentPosition);
			if (f instanceof RecycledImageFragment) {
				((RecycledImageFragment) f).uiStop();
			}
			currentPosition = position;
		}

		/**
		 * Any failure, such as a null list before setItem, is logged and not thrown.
		 */
		public void onStart(){
			try {
				Fragment f = fragments.get(currentPosition);
				if (f instanceof RecycledImageFragment) {
					((RecycledImageFragment) f).uiStart();
				}

			} catch (Exception e) {
				UserLog.e(TAG, "on start error !!",e);
			}
		}

		public void onStop(){
			try {
				for (Fragment f : fragments) {
					if (f instanceof RecycledImageFragment) {
						((RecycledImageFragment) f).uiStop();
					}
				}
			} catch (Exception e) {
				UserLog.e(TAG, "on stop error !!",e);
			}
		}


		@Override
		public void onPageScrollStateChanged(int state) {
		}


		/**
		 * Passes the request only to the page at the given position, and only when that page
		 * implements the listener. The reviews page does, and it passes the request on to its own
		 * visible child.
		 */
		@Override
		public void onScrollingToTop(int currentPagePosition) {
			Fragment f = fragments.get(currentPagePosition);
			if (f instanceof PagerSlidingTabStrip.OnScrollingToTopListener) {
				((PagerSlidingTabStrip.OnScrollingToTopListener) f).onScrollingToTop(currentPagePosition);
			}
		}

		@Override
		public int getPageIconResId(int position) {
			return 0;
		}
		
		/**
		 * Returning POSITION_NONE makes the notifyDataSetChanged call in onCreateView rebuild
		 * every page from the new list.
		 */
		@Override
		public int getItemPosition(Object object) {
			return POSITION_NONE;
		}
	}
}
