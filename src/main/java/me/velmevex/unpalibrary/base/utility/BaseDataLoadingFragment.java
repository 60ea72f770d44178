/*
 * Abstract fragment that shows a ListView of mixed item views, filled page by page through a
 * BaseDataLoadingQueryController. onCreateView inflates the subclass layout, links
 * swipe-to-refresh to update(), optionally docks a bottom menu, and builds the adapter from the
 * view classes registered in setHeterogeneousUsingListViewItem. It then gives the controller
 * refreshFunction and the list, so scrolling can ask for more. For each load the controller calls
 * refreshFunction: onBeforeShouldDo shows the spinner, onWhatShouldDo delegates to requestData,
 * and onAfterShouldDo converts the result with getSeparatedDataList, fills the adapter and reports
 * through onUpdated.
 */
package me.velmevex.unpalibrary.base.utility;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener;

import com.ui.monyapp.R;
import com.ui.monyapp.article.detailview.BottomMenuDetailView;

import java.util.ArrayList;
import java.util.List;

import me.velmevex.unpalibrary.base.etc.BaseDataItemListAdapter;
import me.velmevex.unpalibrary.base.etc.BaseDataLoadingQueryController;
import me.velmevex.unpalibrary.base.etc.BaseDataLoadingQueryController.BaseDataLoadResult;
import me.velmevex.unpalibrary.base.etc.BaseDataLoadingQueryController.BaseIUpdateFunction;
import me.velmevex.unpalibrary.base.etc.BaseDataLoadingQueryController.LoadType;
import me.velmevex.unpalibrary.base.fragment.RecycledImageFragment;
import me.velmevex.unpalibrary.base.iface.IBaseLoadingData;
import me.velmevex.unpalibrary.datalistable.ListableActivityListFragment;
import me.velmevex.unpalibrary.utils.DLog;

public abstract class BaseDataLoadingFragment extends RecycledImageFragment {
	private final static String TAG = "BaseDataLoadingFragment";
	/**
	 * Created with the fragment and never reassigned, so update, loadNext and the listener setters
	 * work even before onCreateView has run.
	 */
	private BaseDataLoadingQueryController queryController = new BaseDataLoadingQueryController();
	protected BaseDataItemListAdapter itemListAdapter = null;
	private SwipeRefreshLayout swipeLayout = null;
	private BottomMenuDetailView<?> bottomMenuDetailView = null;
	protected ListView listView = null;
	/**
	 * Item view classes handed to the adapter, one per item type; subclasses fill it from
	 * setHeterogeneousUsingListViewItem, which onCreateView calls just before building the
	 * adapter.
	 */
	private List<Class<? extends View>> viewList = new ArrayList<Class<? extends View>>();
	/**
	 * Checked by onBeforeShouldDo before showing the spinner; update and loadNext set it to true.
	 */
	private boolean showProgress = true;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ViewGroup view = null;
		try {
			final int layoutId = this.getLayoutResourceId();
			// A non-positive id means the subclass supplies no layout, so null is returned and no
			// list, adapter or controller is set up.
			if(layoutId <= 0) {
				return view;
			}
			view = (ViewGroup) inflater.inflate(layoutId, container, false);

			// Either lookup yields null if the layout lacks that id; the swipe layout is optional,
			// but a missing list view makes the later calls throw into the catch below, leaving
			// the view half set up.
			this.swipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_layout);

			this.listView = (ListView) view.findViewById(R.id.list_view);

			if(this.swipeLayout != null) {
				this.swipeLayout.setColorSchemeResources(R.color.swipe_color1, R.color.swipe_color2);
				// Pulling down starts a full REFRESH load, exactly as calling update() would.
				this.swipeLayout.setOnRefreshListener(new OnRefreshListener() {
					@Override
					public void onRefresh() {
						BaseDataLoadingFragment.this.update();
					}
				});
			}

			this.bottomMenuDetailView = this.getBottomMenu();

			// The menu is pinned to the bottom of main_layout, which must be a RelativeLayout for
			// the cast to succeed.
			if(this.bottomMenuDetailView != null) {
				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
				((RelativeLayout) view.findViewById(R.id.main_layout)).addView(this.bottomMenuDetailView, lp);
			}

			// Must come before the adapter is built, because the subclass registers its item view
			// classes here.
			this.setHeterogeneousUsingListViewItem();

			this.itemListAdapter = new BaseDataItemListAdapter(this.getActivity(), 
					ListView.NO_ID, 
					this.viewList);

			// The fragment itself serves as the adapter's image-recycling helper.
			this.itemListAdapter.setRecycledImageUtils(this);

			this.listView.setAdapter(this.itemListAdapter);
			this.listView.setHorizontalScrollBarEnabled(false);
			this.listView.setVerticalScrollBarEnabled(false);			

			// The controller needs the callbacks before any load; setAutoLoadNextOnScroll gives it
			// the list so scrolling can request the next page.
			this.queryController.setUpdateFunction(this.refreshFunction);
			this.queryController.setAutoLoadNextOnScroll(this.listView);

		} catch(Exception e) {
			DLog.e(TAG, "on create view error", e);
		}
		return view;
	}

	/**
	 * Ignores a class that is already registered, so each view type appears once in the adapter's
	 * list; a null list is recreated first.
	 */
	public void addListViewItemClass(Class<? extends View> viewClass) {
		if(this.viewList == null) {
			this.viewList = new ArrayList<Class<? extends View>>();
		}
		if(!this.viewList.contains(viewClass)) {
			this.viewList.add(viewClass);
		} else {
			DLog.d(TAG, "class(" + viewClass.getSimpleName() + ") is already contains.");
		}
	}

	/**
	 * update and loadNext only hand a LoadType to the controller; the actual fetch and list
	 * changes happen in the refreshFunction callbacks it calls.
	 */
	public void update() {
		this.showProgress = true;
		if(this.queryController != null) {
			this.queryController.update(LoadType.REFRESH);
		}
	}

	public void loadNext() {
		this.showProgress = true;
		if(this.queryController != null) {
			this.queryController.update(LoadType.LOAD_NEXT);
		}
	}

	public void isRootDataChanged(boolean isRootChanged) {
		if(this.queryController != null) {
			this.queryController.isRootDataChanged(isRootChanged);
		}
	}

	public void setOnRefreshDataListener(ListableActivityListFragment.OnRefreshDataListener rootDataRefreshListener) {
		this.queryController.setOnRefreshDataListener(rootDataRefreshListener);
	}

	/**
	 * Callbacks the controller calls for each load: before the fetch, for the fetch itself, and
	 * after it.
	 */
	private BaseIUpdateFunction refreshFunction = new BaseIUpdateFunction() {
		@Override
		public void onBeforeShouldDo(final boolean isFirst) {
			DLog.d(TAG, "on before should do!!");
			try {
				// The spinner is shown through post, which queues it on the UI thread, and pulling
				// stays disabled until endRefreshing turns it back on, so a second pull cannot
				// start mid-load.
				if(BaseDataLoadingFragment.this.swipeLayout != null && BaseDataLoadingFragment.this.showProgress) {
					BaseDataLoadingFragment.this.swipeLayout.post(new Runnable() {
						@Override
						public void run() {
							try {
								BaseDataLoadingFragment.this.swipeLayout.setRefreshing(true);
								BaseDataLoadingFragment.this.swipeLayout.setEnabled(false);

							} catch (Exception e) {
								DLog.e(TAG, "run error", e);
							}
						}
					});
				}
			} catch(Exception e) {
				DLog.e(TAG, "update error on before should do", e);
			}
		}

		@Override
		public BaseDataLoadResult onWhatShouldDo(final boolean isFirst, final BaseDataLoadResult listObjectType) {
			// Any exception from requestData is logged and becomes a null result, which
			// onAfterShouldDo treats as nothing to show.
			try {
				return requestData(isFirst, listObjectType);
			} catch(Exception e) {
				DLog.e(TAG, "on what should do error", e);
			}
			return null;
		}

		@Override
		public void onAfterShouldDo(final boolean isFirst, final BaseDataLoadResult result) {
			try {
				// A null result still has to end refreshing, or the swipe layout would stay
				// disabled; onUpdated is not called in this case.
				if(result == null) {
					DLog.d(TAG, "result is null");
					BaseDataLoadingFragment.this.endRefreshing(0);
					return;
				}

				final List<IBaseLoadingData> middleDataList = getSeparatedDataList(isFirst, result);

				// On a first load the old items are cleared before the new ones are added; later
				// pages are appended. A null list leaves the adapter as it is but still ends
				// refreshing.
				if(middleDataList != null) {
					if(isFirst) {
						BaseDataLoadingFragment.this.itemListAdapter.clear();
					}					
					BaseDataLoadingFragment.this.itemListAdapter.addAll(middleDataList);
					BaseDataLoadingFragment.this.itemListAdapter.notifyDataSetChanged();
				}

				// The 500 ms delay keeps the spinner up briefly after the list changes, and
				// onUpdated(true, isFirst) follows.
				BaseDataLoadingFragment.this.endRefreshing(500);
				BaseDataLoadingFragment.this.onUpdated(true, isFirst);
			} catch(IllegalStateException e) {
				DLog.w(TAG, "activity already closed..", e);
			} catch(Exception e) {
				DLog.e(TAG, "update error onAfterShouldDo", e);
				BaseDataLoadingFragment.this.onUpdated(false, isFirst);
			}
		}
	};	

	/**
	 * Clears the spinner and re-enables pulling after the given delay.
	 */
	private void endRefreshing(final long delayMillis) {
		// Without a swipe layout nothing is scheduled; callers pass 0 ms for a null result and 500
		// ms after a normal update.
		if(this.swipeLayout != null) {
			this.swipeLayout.postDelayed(new Runnable() {
				@Override
				public void run() {
					try {
						BaseDataLoadingFragment.this.swipeLayout.setEnabled(true);
						BaseDataLoadingFragment.this.swipeLayout.setRefreshing(false);
					} catch (Exception e) {
						DLog.e(TAG, "run error", e);
					}
				}
			}, delayMillis);
		}
	}

	/**
	 * Subclasses register item view classes here with addListViewItemClass; onCreateView calls it
	 * once, before the adapter exists.
	 */
	protected abstract void setHeterogeneousUsingListViewItem();
	/**
	 * Must return a positive layout id that contains list_view, and optionally swipe_layout and
	 * main_layout; zero or less leaves the fragment without a view.
	 */
	protected abstract int getLayoutResourceId();
	/**
	 * Returning null means no bottom menu is added.
	 */
	protected abstract BottomMenuDetailView getBottomMenu();
	/**
	 * Runs inside the controller's fetch callback; any exception it throws becomes a null result.
	 */
	protected abstract BaseDataLoadResult requestData(final boolean isFirst, final BaseDataLoadResult result);
	/**
	 * Turns a fetched result into adapter items; returning null leaves the list unchanged.
	 */
	protected abstract List<IBaseLoadingData> getSeparatedDataList(final boolean isFirst, final BaseDataLoadResult result);
	/**
	 * Receives true after items are applied, or false when applying them threw an exception other
	 * than IllegalStateException.
	 */
	protected abstract void onUpdated(final boolean success, final boolean isFirst);	

	/**
	 * Allows one header only: returns false when the list or header is missing or a header already
	 * exists. The adapter is detached and reattached around addHeaderView because some platform
	 * versions accept headers only before setAdapter.
	 */
	public boolean addHeaderView(final View header) {
		if(this.listView == null || header == null) {
			return false;
		}
		if(this.listView.getHeaderViewsCount() > 0) {
			return false;
		}
		this.listView.setAdapter(null);
		header.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
		this.listView.addHeaderView(header);
		this.listView.setAdapter(this.itemListAdapter);
		return true;
	}	

	/**
	 * Same single-insertion rule as addHeaderView but for several views; null entries are skipped,
	 * and true is returned even if every entry was null.
	 */
	public boolean addHeaderViewList(final List<View> headerList) {
		if(this.listView == null || 
				headerList == null || headerList.isEmpty()) {
			return false;
		}
		if(this.listView.getHeaderViewsCount() > 0) {
			return false;
		}
		this.listView.setAdapter(null);
		for(final View header : headerList) {
			if(header == null) {
				continue;
			}
			header.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
			this.listView.addHeaderView(header);
		}
		this.listView.setAdapter(this.itemListAdapter);

		return true;
	}	

	/**
	 * Footer counterpart of addHeaderViewList; once any footer exists it returns false, so all
	 * footers must be passed in one call.
	 */
	public boolean addFooterViewList(final List<View> footerList) {
		if(this.listView == null || 
				footerList == null || footerList.isEmpty()) {
			return false;
		}
		if(this.listView.getFooterViewsCount() > 0) {
			return false;
		}
		this.listView.setAdapter(null);
		for(final View footer : footerList) {
			if(footer == null) {
				continue;
			}
			footer.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
			this.listView.addFooterView(footer);
		}
		this.listView.setAdapter(this.itemListAdapter);

		return true;
	}	
}
