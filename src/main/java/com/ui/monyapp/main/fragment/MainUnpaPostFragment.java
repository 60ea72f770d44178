/*
 * Shows a category's feed as a pull-to-refresh ListView of post and ad rows. onCreateView reads
 * the category from the arguments, builds the adapter and passes it, with an
 * UpdatePullToRefreshView, to the base class's initPullViewLatest. The loader's onWhatShouldDo
 * fetches a page for the current category, and its onAfterShouldDo then updates the loading,
 * progress and empty views. The fragment and the loader share one category object. refresh() swaps
 * that category and reloads from the start; the beauty-tip filter header reaches it through
 * setRefreshSetter.
 */
package com.ui.monyapp.main.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ui.monyapp.IRefreshFinishListener;
import com.ui.monyapp.IRefreshListener;
import com.ui.monyapp.MonyApplication;
import com.ui.monyapp.QoopicPreferences;
import com.ui.monyapp.R;
import com.ui.monyapp.StaticUtils;
import com.ui.monyapp.article.combinedview.BeautyTipWideView;
import com.ui.monyapp.article.combinedview.BeautytipBlindView;
import com.ui.monyapp.article.combinedview.FeedNativeAdView;
import com.ui.monyapp.filter.CategoryDefaultArticle;
import com.ui.monyapp.filter.MainUnpaPostFilterView;
import com.ui.monyapp.view.PagerSlidingTabStrip;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Map;

import me.velmevex.library.entity.Token;
import me.velmevex.library.entity.article.BeautyTip;
import me.velmevex.library.entity.article.Feed;
import me.velmevex.library.entity.protocol.IFeedItem;
import me.velmevex.library.entity.request.type.RequestArticleOrder;
import me.velmevex.library.entity.request.type.RequestGetArticles;
import me.velmevex.library.entity.type.FeedType;
import me.velmevex.library.exception.BadRequestException;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.exception.error.ValidateTokenException;
import me.velmevex.library.network.manager.FeedManager;
import me.velmevex.library.network.result.GetResult;
import me.velmevex.library.sns.ad.entity.DaAd;
import me.velmevex.library.sns.ad.entity.NativeAd;
import me.velmevex.library.sns.ad.type.AdAreaType;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.base.fragment.BaseListFragment;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.base.iface.IRecycleUtilsSetter;
import me.velmevex.unpalibrary.base.iface.IUpdatePullToRefresh;
import me.velmevex.unpalibrary.implement.advertisement.view.TnkNativeAdView;
import me.velmevex.unpalibrary.type.LoadListObjectType;
import me.velmevex.unpalibrary.utils.DLog;

public class MainUnpaPostFragment extends BaseListFragment<IFeedItem, ListView> implements IRefreshListener, PagerSlidingTabStrip.OnScrollingToTopListener{
	private final static String TAG = MainUnpaPostFragment.class.getSimpleName();

	private BeautyTipListAdapter mAvailableAdapter = null;
	private ListView mListView = null;
	private SwipeRefreshLayout swipeLayout = null;
	private MainUnpaPostFilterView beautytipFilterView= null;
	/**
	 * Category whose request map drives every load. The loader keeps only a weak reference to this
	 * same object, so this field is what keeps it reachable while the fragment lives.
	 */
	private CategoryDefaultArticle mCurrentCategory = null;
	private TextView emptyView = null;
	private View pageLoadingViewLayout = null;
	/**
	 * Created with the field initializers, so it exists before onCreateView hands it to
	 * initPullViewLatest. After each load it reads this fragment's views and listener back.
	 */
	private UpdatePullToRefreshView mUpdatePullToRefreshView = new UpdatePullToRefreshView(this);
	/**
	 * Told from onAfterShouldDo when a load ends; may stay null, in which case nobody is told.
	 */
	private IRefreshFinishListener mRefreshFinishListener = null;

	public void setRefreshFinishListener (IRefreshFinishListener listener){
		mRefreshFinishListener = listener;
	}

	/**
	 * Redraws the current rows without reloading anything; does nothing before onCreateView has
	 * built the adapter.
	 */
	public void update() {
		if(mAvailableAdapter != null) {
			mAvailableAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// When the result extras hold a BeautyTip list under the class's simple name, it replaces
		// every row in the adapter.
		ArrayList<BeautyTip> mBeautyTipArrayList = data != null ? data.getParcelableArrayListExtra(BeautyTip.class.getSimpleName()) : null;
		if(mAvailableAdapter != null && mBeautyTipArrayList != null) {
			mAvailableAdapter.clear();
			mAvailableAdapter.addAll(mBeautyTipArrayList);
			mAvailableAdapter.notifyDataSetChanged();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.post_fragment_layout, container, false);
		// The ids below are looked up in the view the base class returns, not in the raw inflated
		// layout.
		view = super.onCreateView(inflater, (ViewGroup) view, savedInstanceState);
		try {
			if(getArguments() != null) {
				// Without arguments mCurrentCategory stays null, the feed-type check below throws
				// into the catch, and the list is left without an adapter.
				mCurrentCategory = getArguments().getParcelable(CategoryDefaultArticle.class.getSimpleName());
			}
			swipeLayout = (SwipeRefreshLayout)view.findViewById(R.id.swipe_layout);
			mListView = (ListView) view.findViewById(R.id.list_view);
			swipeLayout.setColorSchemeResources(R.color.swipe_color1, R.color.swipe_color2);
			mAvailableAdapter = new BeautyTipListAdapter(getActivity(), this);
			emptyView = (TextView) view.findViewById(R.id.empty_view_text_view);
			pageLoadingViewLayout = view.findViewById(R.id.page_loading_view_layout);
			// Only the beautytip feed gets the filter header. As a ListView header it scrolls with
			// the rows but is not counted by the adapter, so the empty check in onAfterShouldDo
			// ignores it.
			if(mCurrentCategory.getFeedType() == FeedType.beautytip) {
				beautytipFilterView = new MainUnpaPostFilterView(getActivity());
				beautytipFilterView.setBackgroundColor(getResources().getColor(R.color.white));
				beautytipFilterView.setRefreshSetter(this);
				beautytipFilterView.updateData(mCurrentCategory);
				mListView.addHeaderView(beautytipFilterView);
			}
			mListView.setAdapter(mAvailableAdapter);
			// Set before any load starts, because onWhatShouldDo returns null while the loader has
			// no category.
			mUpdatePullToRefreshView.setCategory(mCurrentCategory);
			initPullViewLatest(mAvailableAdapter, swipeLayout, mListView, null, mUpdatePullToRefreshView, true, true, false);
			mListView.setHorizontalScrollBarEnabled(false);
			mListView.setVerticalScrollBarEnabled(false);
			if(isStartWithRefresh()) {
				update(LoadListObjectType.REFRESH);
			}
		} catch(Exception e) {
			DLog.e(TAG, "on create view error !!", e);
		}
		return view;
	}

	/**
	 * Shows the progress bar on every call, even when it returns false, and reports the base
	 * class's getFirst() flag; onAfterShouldDo hides the bar again.
	 */
	protected boolean isStartWithRefresh() {
		togglePrgressBar(true);
		if(getFirst()) {
			return true;
		}
		return false;
	}
	

	@Override
	public void onDestroy() {
		// After the base teardown the rows are cleared and the view references dropped; the
		// delayed step in onScrollingToTop checks mListView for null, so a scroll posted just
		// before teardown does nothing.
		super.onDestroy();
		try {
			if(mAvailableAdapter != null) {
				mAvailableAdapter.clear();
			}
			if(mListView != null) {
				mListView = null;
			}
			if(swipeLayout != null) {
				swipeLayout = null;
			}
			if(beautytipFilterView != null) {
				beautytipFilterView = null;
			}
		} catch(Exception e) {
			DLog.e(TAG, "on destroy error !!", e);
		}
	}
	
	/**
	 * Holds the feed rows and builds one view per kind, with type ids 0 to 3 picking the blind
	 * post, beauty tip, native ad and DA ad views.
	 */
	private class BeautyTipListAdapter extends ArrayAdapter<IFeedItem> {
		private final String TAG = "BeautyTipListAdapter";

		/**
		 * Here this is the fragment itself, as passed in onCreateView; it is handed to each new
		 * row that implements IRecycleUtilsSetter.
		 */
		private IRecycleUtils recycleUtils = null;
		
		public BeautyTipListAdapter(Context context, IRecycleUtils recycleUtils) {
			// The resource id -1 is never inflated, since getView is overridden and builds every
			// row itself.
			super(context, -1);
			this.recycleUtils = recycleUtils;
		}		
		@Override
		public int getItemViewType(int position) {
			IFeedItem item = getItem(position);
			if(item == null) {
				return -1;
			} 
			if(item instanceof Feed == true) {
				Feed feed = (Feed)item;
				boolean isBlind = feed.getIsBlind() != null ? feed.getIsBlind() : false;
				if(isBlind == true) {
					return 0;
				} else if(item instanceof BeautyTip) {
					return 1;
				} 
			} else if(item instanceof NativeAd) {
					return 2;
			} else if(item instanceof DaAd) {
					return 3;
			}
			return -1;
		}
		
		/**
		 * Returns null for type -1; getView then hands back a gone placeholder.
		 */
		private View createView(int position) {
			int viewType = getItemViewType(position);
			View view = null;
			if(viewType == 0) {
				view = new BeautytipBlindView(getContext());
			} else if(viewType == 1) {
				view = new BeautyTipWideView(getContext());
			} else if(viewType == 2) {
				FeedNativeAdView tv = new FeedNativeAdView(getContext());
				tv.setAdAreaType(AdAreaType.beautytipList);
				view = tv;
			} else if(viewType == 3) {
				view = new TnkNativeAdView(getContext(), 1);
			}
			
			return view;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			try {
				IFeedItem item = getItem(position);
				// The background and recycle utils are set only on newly created rows. Recycled
				// rows keep them and only get new data.
				// A bare View is the placeholder of a failed bind: it is replaced, not reused.
				if(convertView == null || convertView.getClass() == View.class) {
					convertView = createView(position);
					if(convertView == null) {
						return StaticUtils.getEmptyGoneView(getContext());
					}
					convertView.setBackgroundColor(getContext().getResources().getColor(R.color.white));
					if(convertView instanceof IRecycleUtilsSetter==true) {
						((IRecycleUtilsSetter)convertView).setRecycledImageUtils(recycleUtils);
					}
				}
				
				if(convertView instanceof IItemView == true) {
					((IItemView)convertView).updateData(item);
				}
				
				return convertView;
			} catch(Exception e) {
				DLog.e(TAG, "get view error", e);
			}
			// Reached only when creating or binding a row threw; that row is hidden instead of
			// breaking the whole list.
			return StaticUtils.getEmptyGoneView(getContext());
		}
		
		@Override
		public int getViewTypeCount() {
			return 4;
		}
	}

	@Override
	public void refresh(CategoryDefaultArticle category, boolean isInitPopup) {
		try {
			mCurrentCategory = category;
			mUpdatePullToRefreshView.setCategory(mCurrentCategory);
			update(LoadListObjectType.REFRESH);
		} catch(Exception e) {
			DLog.e(TAG, "refresh error !!", e);
		}
	}

	@Override
	public void onScrollingToTop(int currentPagePosition) {
		try {
			mListView.smoothScrollToPosition(0);
			new Handler().postDelayed(new Runnable(){
				@Override
				public void run() {
					try {
						if(mListView != null) {
							mListView.setSelection(0);
						}
					} catch(Exception e) {
						DLog.e(TAG, "set selection error", e);
					}
				}
			}, 200);  
		} catch(Exception e) {
			DLog.w(TAG, "on scrolling to top", e);
		}
	}

	private class UpdatePullToRefreshView implements IUpdatePullToRefresh<IFeedItem> {
		/**
		 * Weakly held, but it is the same object as the fragment's mCurrentCategory, which keeps
		 * it reachable.
		 */
		private WeakReference<CategoryDefaultArticle> category = null;
		private final WeakReference<MainUnpaPostFragment> mContext;
		/**
		 * Written by onWhatShouldDo and read by onAfterShouldDo to pick the empty message, so it
		 * describes the most recent fetch.
		 */
		private boolean isNetworkError = false;
		
		public UpdatePullToRefreshView(MainUnpaPostFragment context) {
			mContext = new WeakReference<MainUnpaPostFragment>(context);
		}
		
		public void setCategory(CategoryDefaultArticle category) {
			this.category = new WeakReference<CategoryDefaultArticle>(category);
		}

		@Override
		public GetResult<IFeedItem> onWhatShouldDo(String cursor, boolean isRefresh) {
			try {
				isNetworkError = false;
				if(category != null && category.get() != null) {					
					Token token = BasicDataManager.getInstance().getToken();
					Map<RequestGetArticles, Object> map = null;
					if(category.get().getUnpaPostCategory() != null) {
						category.get().setFilterType(null);
					} else if(category.get().getSortType() == RequestArticleOrder.follow) {
						category.get().setFilterType(null);
					} else {
						category.get().setFilterType(QoopicPreferences.getFilterTypes(MonyApplication.getThis()));
					}
					map = category.get().getMap();
					if(map != null && TextUtils.isEmpty(cursor) == false) {
						map.put(RequestGetArticles.cursor, cursor);
					}
					
					if(map != null) {
						map.put(RequestGetArticles.limit, 10);
					}
					
					return FeedManager.getInstance().getIFeedItems(token, map);
				} else {
					DLog.d(TAG, "get feed, category is empty..");
				}
			} catch (NetworkErrorException e) {
				DLog.w(TAG, "get feeds network error", e);
				isNetworkError = true;
			} catch (ValidateTokenException e) {
				DLog.e(TAG, "get feeds ValidateTokenException error", e);
			} catch (BadRequestException e) {
				DLog.e(TAG, "get feeds BadRequestException error", e);
			} catch (Exception e) {
				DLog.e(TAG, "get feeds error", e);
			} 
			return null;
		}

		@Override
		public void onAfterShouldDo() {
			try {
				if(mContext.get().pageLoadingViewLayout != null) {
					mContext.get().pageLoadingViewLayout.setVisibility(View.GONE);
				}
				if(mContext.get().mRefreshFinishListener != null) {
					mContext.get().mRefreshFinishListener.finishRefresh();
				}
				mContext.get().togglePrgressBar(false);
				if(mContext.get().mAvailableAdapter != null && mContext.get().mAvailableAdapter.getCount() <= 0) {
					if(mContext.get().emptyView != null) {
						mContext.get().emptyView.setVisibility(View.VISIBLE);
					}
					if(isNetworkError) {
						if(mContext.get().emptyView != null) {
							mContext.get().emptyView.setText(R.string.network_error_exception_message);
						}
					} else {
						if(mContext.get().emptyView != null) {
							mContext.get().emptyView.setText(R.string.post_fragment_list_empty_msg);
						}
					}
				} else {
					if(mContext.get().emptyView != null) {
						mContext.get().emptyView.setVisibility(View.GONE);
					}
				}
			} catch(Exception e) {
				DLog.e(TAG, "on after should do error !!", e);
			}
		}
	}
}
