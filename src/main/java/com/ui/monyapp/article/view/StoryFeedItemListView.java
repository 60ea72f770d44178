/*
 * Shows a list of feed items as a horizontal pager whose pages are StoryFeedSingleItemView
 * instances, each 60% of the pager width so that the next page shows at the edge. init builds the
 * pager and a private PagerAdapter. updateData swaps in the item list from StoryFeedItemListData,
 * and the adapter creates and binds a page view for each position on demand. The loader given to
 * setRecycledImageUtils is forwarded to the adapter, which hands it to each page it creates, so it
 * must be set before pages are instantiated.
 */
package com.ui.monyapp.article.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ui.monyapp.R;
import com.ui.monyapp.article.listableview.ListableStoryContentsView;
import com.ui.monyapp.utils.size.SizeUtilClass;

import java.lang.ref.WeakReference;
import java.util.List;

import me.velmevex.library.entity.protocol.IFeedItem;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.base.iface.IRecycleUtilsSetter;
import me.velmevex.unpalibrary.base.utility.TouchViewPager;
import me.velmevex.unpalibrary.utils.DLog;

public class StoryFeedItemListView extends RelativeLayout implements IItemView<ListableStoryContentsView.StoryFeedItemListData>, 
	IRecycleUtilsSetter{
	private static final String TAG = StoryFeedItemListView.class.getSimpleName();
	
	public StoryFeedItemListView(Context context) {
		super(context);
		init();
	}
	
	public StoryFeedItemListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	public StoryFeedItemListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private ViewPagerAdapter mViewPagerAdapter = null;
	private TouchViewPager mViewPager = null;
	
	private void init() {
		try {
			View view = LayoutInflater.from(getContext()).inflate(R.layout.story_feed_item_list_view_layout, this);
			mViewPager = (TouchViewPager) view.findViewById(R.id.pager);
			mViewPagerAdapter = new ViewPagerAdapter(getContext());
			mViewPager.setAdapter(mViewPagerAdapter);
			mViewPager.addOnPageChangeListener(onPageChangeListener);
			mViewPager.setSwipeLayoutFlag(true);
			mViewPager.setScrollDurationFactor(1);
			mViewPager.setPageMargin(SizeUtilClass.getInstance().getDp(8));
			
			SizeUtilClass.getInstance().setViewSize(mViewPager, 0, 
					SizeUtilClass.Criteria.VIEW_RECT);
			
		} catch (Exception e) {
			DLog.e(TAG, "init error", e);
		}
	}
	
	@Override
	public void updateData(ListableStoryContentsView.StoryFeedItemListData data) {
		if (data == null) {
			return;
		}
		
		try {
			List<IFeedItem> items = data.getFeedItems();
			// Detaching and reattaching the adapter makes the ViewPager drop its current pages and
			// rebuild them from the new list. notifyDataSetChanged alone would keep the existing
			// page views, because the adapter does not override getItemPosition.
			mViewPager.setAdapter(null);
			mViewPagerAdapter.setData(items);
			mViewPager.setAdapter(mViewPagerAdapter);
			mViewPagerAdapter.notifyDataSetChanged();
			
		} catch (Exception e) {
			DLog.e(TAG, "update base data error", e);
		}
	}
	
	private static class ViewPagerAdapter extends PagerAdapter {

		/**
		 * The context is held weakly; page creation passes context.get() to the page view
		 * constructor.
		 */
		private WeakReference<Context> context = null;
		private WeakReference<IRecycleUtils> recycledUtils = null;
		private List<IFeedItem> feedItemList = null;
		
		public ViewPagerAdapter(Context context) {
			this.context = new WeakReference<Context>(context);
		}
		
		public void setRecycledImageUtils(IRecycleUtils recycleUtils) {
			recycledUtils = new WeakReference<IRecycleUtils>(recycleUtils);
		}
		
		@Override
		public int getCount() {
			// A null list counts as zero pages.
			return feedItemList == null ? 0 : feedItemList.size();
		}
		
		/**
		 * Stores the caller's list by reference, so later changes the caller makes to that list
		 * are seen by getCount and instantiateItem.
		 */
		public void setData(List<IFeedItem> items) {
			feedItemList = items;
		}
		
		public List<IFeedItem> getData() {
			return feedItemList;
		}
		
		@Override
		public View instantiateItem(ViewGroup container, int position) {
			try {
				// Relies on setRecycledImageUtils having been called. Otherwise recycledUtils is
				// null, and the exception is caught, logged and answered with a null page key.
				StoryFeedSingleItemView feedView = new StoryFeedSingleItemView(context.get());
				feedView.setRecycledImageUtils(recycledUtils.get());
				feedView.updateData(feedItemList.get(position));
				// The page view itself is returned as the key object, and isViewFromObject
				// compares it by identity.
				container.addView(feedView, 0);
				return feedView;
			} catch (Exception e) {
				DLog.e(TAG, " instantiateItem()", e);
			}
			return null;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// object is the view that instantiateItem returned, so it can be removed directly.
			container.removeView((View)object);
		}
		
		@Override
		public float getPageWidth(int position) {
			// Each page takes 0.6 of the pager width; with a single item the remaining width stays
			// empty.
			return 0.6f;
		}
		
		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}
	
	private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageScrollStateChanged(int state) {
		}
		
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}
		
		@Override
		public void onPageSelected(int position) {
			try {
				if (mViewPagerAdapter == null) {
					return;
				}
				
			} catch (Exception e) {
				DLog.e(TAG, "on page selected error !!", e);
			}
		}
	};

	@Override
	public void setRecycledImageUtils(IRecycleUtils recycleUtils) {
		// Forwards only when init created the adapter. Pages already instantiated keep the loader
		// they were given.
		if (mViewPagerAdapter != null) {
			mViewPagerAdapter.setRecycledImageUtils(recycleUtils);
		}
	}
}
