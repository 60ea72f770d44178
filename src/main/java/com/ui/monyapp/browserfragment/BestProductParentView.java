/*
 * Shows a horizontally paging carousel of best products and advances it on a timer. init inflates
 * the layout and wires a TouchViewPager to the private adapter and a circle indicator.
 * updateBaseData hands the product list to that adapter. Auto paging is a self-reposting Runnable
 * on a Handler, started and stopped by tab open and close, touch callbacks and explicit calls. The
 * autoPagingRequested flag remembers the last request, so a detach cancels the timer and a
 * reattach resumes it.
 */
package com.ui.monyapp.browserfragment;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.ui.monyapp.R;
import com.ui.monyapp.homeview.data.BestProductData;
import com.ui.monyapp.utils.size.SizeUtilClass;
import com.viewpagerindicator.CirclePageIndicator;

import java.lang.ref.WeakReference;
import java.util.List;

import me.velmevex.library.entity.product.Product;
import me.velmevex.unpalibrary.base.iface.IOpenTabInterface;
import me.velmevex.unpalibrary.base.iface.IOpenTabTouchInterface;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.base.utility.TouchViewPager;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeView;
import me.velmevex.unpalibrary.implement.UserLog;

public class BestProductParentView extends RelativeLayout implements IBaseHomeView<BestProductData>, IOpenTabInterface, IOpenTabTouchInterface {
	private static final String TAG = "BestProductParentView";
	
	private View view = null;
	private ViewPagerAdapter adapter = null;
	private TouchViewPager viewPager = null;
	private CirclePageIndicator pageIndicator = null;
	/**
	 * Delay in milliseconds between automatic page advances; it is also the wait before the first
	 * advance after a start.
	 */
	private static final int DELAY_TIME = 5000;
	private Handler handler = new Handler();
	/** Whether auto paging was last started rather than stopped. */
	private boolean autoPagingRequested = false;
	/**
	 * When false, startAutoPaging records the request but posts nothing, and stopAutoPaging still
	 * removes pending callbacks.
	 */
	private boolean enableAutoPaging = true;
	
	/**
	 * Advances one page and reposts itself, so once posted it runs every DELAY_TIME until removed.
	 * With 4 pages at item 3, next is 4, which is past the last index 3, so it wraps to 0. With
	 * zero or one page it returns without reposting, which ends the loop until startAutoPaging
	 * posts it again.
	 */
	private Runnable hotIssuePagingTask = new Runnable(){
		@Override
		public void run() {
			try {				
				if (adapter != null) {
					int totalImage = adapter.getCount();
					if (totalImage <= 1) {
						return;
					}
					
					int nextItem = viewPager.getCurrentItem() + 1;
					if (nextItem > totalImage - 1) {
						nextItem = 0;
					}
					viewPager.setCurrentItem(nextItem);
					
					handler.postDelayed(this, DELAY_TIME);
				}
			} catch (Exception e) {
				UserLog.e(TAG, "hot issue paging task error", e);
			}
		}
	};
	
	public BestProductParentView(Context context) {
		super(context);
		init();
	}
		
	public BestProductParentView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	public BestProductParentView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	/**
	 * Forwarded to the adapter, which reads it only when it creates a page, so pages that already
	 * exist keep what they had.
	 */
	@Override
	public void setRecycledImageUtils(IRecycleUtils r) {
		if (adapter != null) {
			adapter.setRecycledImageUtils(r);
		}
	}
	
	/**
	 * Affects only later start and stop calls; a task already posted keeps running until it is
	 * stopped or the view is detached.
	 */
	public void setAutoPagingEnable(boolean flag) {
		enableAutoPaging = flag;
	}
	
	/**
	 * Called by every constructor. A failure is logged and can leave fields null; updateBaseData
	 * and setRecycledImageUtils guard against a null adapter.
	 */
	private void init() {
		try {
			LayoutInflater inflate = LayoutInflater.from(getContext());
			view = inflate.inflate(R.layout.best_product_parent_view, this);
			
			viewPager = (TouchViewPager)view.findViewById(R.id.pager);
			pageIndicator = (CirclePageIndicator)view.findViewById(R.id.circle_indicator);
			adapter = new ViewPagerAdapter(getContext());
			
			// The pager reports touch state back through onTouch, which pauses paging while the
			// pager is touched.
			viewPager.setIOpenTabTouchInterface(this);
			viewPager.setSwipeLayoutFlag(true);
			viewPager.setAdapter(adapter);
			pageIndicator.setViewPager(viewPager);
			
			viewPager.setScrollDurationFactor(3.0);
			
			SizeUtilClass.getInstance().setViewSize(viewPager, 0.0, SizeUtilClass.Criteria.VIEW_RECT);
		} catch (Exception e) {
			UserLog.e(TAG, "init error !!", e);
		}
	}

	@Override
	public void updateBaseData(BestProductData data) {
		if (data == null) {
			return;
		}
		
		try {
			if (adapter != null) {
				adapter.setBestProductList(data.getProductList());
				adapter.notifyDataSetChanged();
			}
		} catch (Exception e) {
			UserLog.e(TAG, "update data error !!", e);
		}
	}
	
	@Override
	protected void finalize() throws Throwable {
		stopAutoPaging();
		super.finalize();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Resumes only if the last start or stop call was a start, matching the cancel done on
		// detach.
		if (autoPagingRequested) startAutoPaging();
	}

	@Override
	protected void onDetachedFromWindow() {
		// Removes the pending task without clearing autoPagingRequested, so reattaching restarts
		// the timer.
		if (handler != null) handler.removeCallbacks(hotIssuePagingTask);
		super.onDetachedFromWindow();
	}

	/**
	 * Records the request first, so a reattach can resume it even when paging is disabled now.
	 * Removing before posting leaves a single pending task, so repeated calls restart the 5000 ms
	 * countdown instead of stacking.
	 */
	public void startAutoPaging() {
		autoPagingRequested = true;
		if (enableAutoPaging == false) {
			UserLog.d(TAG, "disable auto paging");
			return;
		}
		
		UserLog.d(TAG, "start auto paging!!");
		if (handler != null) {
			handler.removeCallbacks(hotIssuePagingTask);
			handler.postDelayed(hotIssuePagingTask, DELAY_TIME);
		}
	}
	
	/**
	 * Both branches cancel the pending task; they differ only in the log line.
	 */
	public void stopAutoPaging() {
		autoPagingRequested = false;
		if (enableAutoPaging == false) {
			UserLog.d(TAG, "disable auto paging");
			if (handler != null) {
				handler.removeCallbacks(hotIssuePagingTask);
			}
			return;
		}
		
		UserLog.d(TAG, "stop auto paging!!");
		if (handler != null) {
			handler.removeCallbacks(hotIssuePagingTask);
		}
	}

	@Override
	public void openTab() {
		startAutoPaging();
	}

	@Override
	public void closeTab() {
		stopAutoPaging();
	}

	@Override
	public void onTouch(boolean isTouchEnable) {
		if (isTouchEnable) {
			stopAutoPaging();
		} else {
			startAutoPaging();
		}
	}
	
	
	/**
	 * Builds one BestProductView per product on demand, using the page position as its ranking.
	 * The context and the image utilities are held weakly.
	 */
	private static class ViewPagerAdapter extends PagerAdapter {
		private WeakReference<Context> context = null;
		private WeakReference<IRecycleUtils> mRecycledUtils = null;
		private List<Product> bestProductList = null;
			
		private ViewPagerAdapter(Context context) {
			this.context = new WeakReference<Context>(context);
		}
		
		public void setRecycledImageUtils(IRecycleUtils r) {
			mRecycledUtils = new WeakReference<IRecycleUtils>(r);
		}
	
		@Override
		public int getCount() {
			// A list that was never set counts as zero pages, which also makes the paging task
			// return without reposting.
			return bestProductList == null ? 0 : bestProductList.size();
		}
		
		public void setBestProductList(List<Product> bestProductList) {
			this.bestProductList = bestProductList;
		}	
	
		@Override
		public View instantiateItem(ViewGroup container, int position) {
			try {
				BestProductView bestProductView = new BestProductView(context.get());
				bestProductView.setRecycledImageUtils(mRecycledUtils.get());
				bestProductView.updateData(bestProductList.get(position));
				// The position doubles as the ranking, so only positions 0 to 2 get a visible rank
				// badge.
				bestProductView.setRanking(position);
				container.addView(bestProductView, 0);
				
				return bestProductView;
			} catch (Exception e) {
				UserLog.e(TAG, "instantiate item error !!", e);
			}
			
			return null;
		}
	
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View)object);
		}
	
		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	
		@Override
		public int getItemPosition(Object object) {
			// Reporting every page as gone makes the pager destroy and recreate all pages on each
			// data change, so no stale product stays on screen.
			return POSITION_NONE;
		}
	}
}
