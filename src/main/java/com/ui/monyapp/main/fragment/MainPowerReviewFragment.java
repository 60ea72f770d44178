/*
 * A list fragment that shows review feed items (blinded posts, reviews, power reviews and two
 * kinds of native ad) in a ListView with pull-to-refresh. It is set up either through
 * onCreateView, which builds a ReviewFilterView header from the CategoryDefaultArticle argument,
 * or through attachPostListView, where the caller supplies the header and activity. Both paths end
 * in initView, which builds the adapter and hands it, together with UpdatePullToRefreshView, to
 * the base class's initPullViewLatest. UpdatePullToRefreshView fetches each page from FeedManager
 * using the category's request map, and onAfterShouldDo then hides the loading views and picks the
 * empty-list message. refresh swaps in a new category and reloads from an empty list.
 */
package com.ui.monyapp.main.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ui.monyapp.IRefreshFinishListener;
import com.ui.monyapp.IRefreshListener;
import com.ui.monyapp.IRefreshSetter;
import com.ui.monyapp.MonyApplication;
import com.ui.monyapp.QoopicPreferences;
import com.ui.monyapp.R;
import com.ui.monyapp.StaticUtils;
import com.ui.monyapp.article.combinedview.FeedNativeAdView;
import com.ui.monyapp.article.combinedview.PowerReviewView;
import com.ui.monyapp.article.combinedview.ReviewView;
import com.ui.monyapp.filter.CategoryDefaultArticle;
import com.ui.monyapp.filter.ReviewFilterView;
import com.ui.monyapp.unpalab.view.FeedBlindNonPaddingView;
import com.ui.monyapp.view.CommunityNoticeItemView;
import com.ui.monyapp.view.PagerSlidingTabStrip;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import me.velmevex.library.entity.Notice;
import me.velmevex.library.entity.Token;
import me.velmevex.library.entity.article.Feed;
import me.velmevex.library.entity.article.PowerReview;
import me.velmevex.library.entity.article.Review;
import me.velmevex.library.entity.protocol.IFeedItem;
import me.velmevex.library.entity.request.type.RequestArticleOrder;
import me.velmevex.library.entity.request.type.RequestGetArticles;
import me.velmevex.library.entity.type.FeedType;
import me.velmevex.library.entity.type.TalkCategory;
import me.velmevex.library.exception.MonyException;
import me.velmevex.library.exception.NetworkErrorException;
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
import me.velmevex.unpalibrary.implement.UserLog;
import me.velmevex.unpalibrary.implement.advertisement.view.TnkNativeAdView;
import me.velmevex.unpalibrary.type.LoadListObjectType;

@SuppressWarnings("unused")
public class MainPowerReviewFragment extends BaseListFragment<IFeedItem, ListView> implements IRefreshListener, PagerSlidingTabStrip.OnScrollingToTopListener {
	@SuppressWarnings("HardCodedStringLiteral")
	private static final String TAG = "MainPowerReviewFragment"; //$NON-NLS-1$
	public static final String ISSUE = "ISSUE"; //$NON-NLS-1$
	public static final String PAGE_UUID = "PAGE_UUID";
	/**
	 * Weak reference to the activity, set by onCreateView or by attachPostListView's caller;
	 * getContext prefers it over getActivity.
	 */
	private WeakReference<FragmentActivity> context = null;
	private Feed mParentFeed = null;
	private PowerReviewListAdapter mAvailableAdapter = null;
	private View categoryView = null;
	private SwipeRefreshLayout swipeLayout = null;
	private ListView mListView = null;
	private IRefreshFinishListener mRefreshFinishListener = null;
	private TextView emptyView = null;
	private View pageLoadingViewLayout = null;
	private String type = null;
	private String pageUuid = null;
	private boolean hasTitle = true;
	/**
	 * True when the list is embedded through attachPostListView or when onCreateView runs again on
	 * this instance; isStartWithRefresh then starts the first load at once.
	 */
	private boolean isAttached = false;
	private HashMap<TalkCategory, Notice> noticeMap = null;
	private CommunityNoticeItemView noticeView = null;
	private UpdatePullToRefreshView mUpdatePullToRefreshView;
	private CategoryDefaultArticle category = null;
	private View topView = null;

	@Override
	public FragmentActivity getContext() {
		// Once a reference has been set, its referent is returned even if it has been collected,
		// so the result can be null; getActivity is used only when no reference was ever set.
		return context != null ? context.get() : getActivity();
	}

	public boolean isHasTitle() {
		return hasTitle;
	}

	@Override
	public void setRefreshFinishListener(IRefreshFinishListener refreshFinishListener) {
		this.mRefreshFinishListener = refreshFinishListener;
	}

	/**
	 * When pull-to-refresh is disabled the reload runs directly; when enabled the spinner is shown
	 * and the reload runs as well.
	 */
	public void update() {
		// Needs initView to have run first, because swipeLayout is only assigned there.
		if (!swipeLayout.isEnabled()) {
			update(LoadListObjectType.REFRESH);
		}
		else {
			swipeLayout.setRefreshing(true);
			update(LoadListObjectType.REFRESH);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		try {
			context = new WeakReference<FragmentActivity>(getActivity());
			Bundle bundle = getArguments();
			if (bundle != null) {
				if (bundle.containsKey(CategoryDefaultArticle.class.getSimpleName())) {
					category = bundle.getParcelable(CategoryDefaultArticle.class.getSimpleName());
				}
				if (bundle.containsKey(ISSUE)) {
					type = bundle.getString(ISSUE);
				}
			}
			// topView is only assigned further down, so it is non-null here only when onCreateView
			// runs a second time on the same instance.
			if (topView != null) {
				isAttached = true;
			}
			// Reads category without a null check, so a missing category argument throws; the
			// catch below logs it and onCreateView returns null.
			if (category.getFeedType().equals(FeedType.powerreview) || category.getFeedType().equals(FeedType.review) || category
				.getFeedType()
				.equals(FeedType.minireview)) {
				//noinspection ResourceType
				categoryView = new ReviewFilterView(getActivity(), true);
				categoryView.setBackgroundColor(getResources().getColor(R.color.white));
			}
			// For other feed types, categoryView keeps its previous value, which is null on the
			// first call, so the list gets no header.
			topView = categoryView;
			// The header gets this fragment so it can reach its IRefreshListener methods such as
			// refresh, and is then given the category to display.
			if (topView instanceof IRefreshSetter) {
				((IRefreshSetter) topView).setRefreshSetter(this);
			}
			if(topView instanceof  IItemView) {
				((IItemView)topView).updateData(category);
			}
			return initView(inflater, container, savedInstanceState, topView);
		}
		catch (Exception e) {
			UserLog.e(TAG, "on create view error !!", e); //$NON-NLS-1$
		}
		return null;
	}

	private View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, View topView) {
		try {
			View view = inflater.inflate(R.layout.post_fragment_layout, container, false);
			// The inflated layout is passed as the container to the base onCreateView, and the
			// view it returns is the one searched for ids below and returned.
			view = (ViewGroup) super.onCreateView(inflater, (ViewGroup) view, savedInstanceState);
			// A new loader is made on each initView; without a category its onWhatShouldDo returns
			// null until refresh supplies one.
			mUpdatePullToRefreshView = new UpdatePullToRefreshView(this);
			if(category != null) {
				mUpdatePullToRefreshView.setCategory(category);
			}
			swipeLayout = view.findViewById(R.id.swipe_layout);
			mListView = view.findViewById(R.id.list_view);
			swipeLayout.setColorSchemeResources(R.color.swipe_color1, R.color.swipe_color2);
			emptyView = view.findViewById(R.id.empty_view_text_view);
			pageLoadingViewLayout = view.findViewById(R.id.page_loading_view_layout);
			// This fragment is the adapter's IRecycleUtils, passed to every item view that accepts
			// one.
			mAvailableAdapter = new PowerReviewListAdapter(getContext(), this);
			// The header is added before setAdapter, since older ListView versions reject headers
			// added after an adapter is set.
			if(topView != null) {
				mListView.addHeaderView(topView);
			}
			mListView.setAdapter(mAvailableAdapter);
			initPullViewLatest(mAvailableAdapter, swipeLayout, mListView, null, mUpdatePullToRefreshView, true, true, false);
			mListView.setHorizontalScrollBarEnabled(false);
			mListView.setVerticalScrollBarEnabled(false);
			// Either the list is attached or getFirst() holds; otherwise no load starts here and
			// the progress bar from isStartWithRefresh stays on.
			if (isStartWithRefresh()) {
				update(LoadListObjectType.REFRESH);
			}
			return view;
		}
		catch (Exception e) {
			UserLog.e(TAG, "init view error", e); //$NON-NLS-1$
		}
		return null;
	}

	public View attachPostListView(LayoutInflater inflater, ViewGroup container, View headerView, FragmentActivity context, Feed parentFeed) {
		View view = null;
		try {
			// The caller's activity is used for getContext, so views can be built even before
			// getActivity returns one.
			this.context = new WeakReference<FragmentActivity>(context);
			mParentFeed = parentFeed;
			isAttached = true;
			Bundle bundle = getArguments();
			if (bundle != null) {
				if (bundle.containsKey(CategoryDefaultArticle.class.getSimpleName())) {
					category = bundle.getParcelable(CategoryDefaultArticle.class.getSimpleName());
				}
				// When both ISSUE and PAGE_UUID are present, category is cleared, so initView
				// gives the loader no category and no feed is fetched until refresh sets one.
				if (bundle.containsKey(ISSUE) && bundle.containsKey(PAGE_UUID)) {
					type = bundle.getString(ISSUE);
					pageUuid = bundle.getString(PAGE_UUID);
					category = null;
				}
			}
			// The caller's headerView becomes the list header instead of a ReviewFilterView.
			view = initView(inflater, container, null, headerView);
		}
		catch (Exception e) {
			UserLog.e(TAG, "attach post list view error !!", e); //$NON-NLS-1$
		}

		return view;
	}

	/**
	 * In the non-attached case the progress bar is switched on before getFirst is checked;
	 * onAfterShouldDo switches it off after a load.
	 */
	protected boolean isStartWithRefresh() {
		if (isAttached) {
			return true;
		}
		else {
			togglePrgressBar(true);
			if (getFirst()) {
				return true;
			}
			else {
				return false;
			}
		}
	}

	@Override
	public void onDestroy() {
		try {
			super.onDestroy();
			// References are dropped here, which is why the delayed runnable in onScrollingToTop
			// checks mListView for null before using it.
			if (mAvailableAdapter != null) {
				mAvailableAdapter.clear();
				mAvailableAdapter = null;
			}
			if (swipeLayout != null) {
				swipeLayout = null;
			}
			if (mListView != null) {
				mListView.setOnItemClickListener(null);
				mListView = null;
			}
			mRefreshFinishListener = null;
			mParentFeed = null;
		}
		catch (Exception e) {
			UserLog.e(TAG, "on destroy error !!", e); //$NON-NLS-1$
		}
	}

	@Override
	public void refresh(CategoryDefaultArticle category, boolean isInitPopup) {
		try {
			// The list is cleared and redrawn first so old items do not stay visible while the new
			// category loads; if initView never ran, the null adapter throws and the catch logs
			// it.
			mAvailableAdapter.clear();
			mAvailableAdapter.notifyDataSetChanged();
			this.category = category;
			mUpdatePullToRefreshView.setCategory(category);
			update(LoadListObjectType.REFRESH);
		}
		catch (Exception e) {
			UserLog.e(TAG, "refresh data error !1", e); //$NON-NLS-1$
		}
	}

	@Override
	public void onScrollingToTop(int currentPagePosition) {
		try {
			if (mListView == null) {
				UserLog.d(TAG, "list view is null"); //$NON-NLS-1$
				return;
			}
			// A smooth scroll is started, and 200 ms later setSelection(0) jumps straight to the
			// top in case the animation has not reached it.
			mListView.smoothScrollToPosition(0);
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					try {
						if (mListView != null) {
							mListView.setSelection(0);
						}
					}
					catch (Exception e) {
						UserLog.w(TAG, "on scrolling to top error !!", e); //$NON-NLS-1$
					}
				}
			}, 200);
		}
		catch (Exception e) {
			UserLog.e(TAG, "on scrolling to top error !!", e); //$NON-NLS-1$
		}
	}

	public interface OnDataUpdatedListener {
		void OnDataUpdated();
	}

	/**
	 * Adapter that builds item views itself by view type instead of inflating a resource.
	 */
	private class PowerReviewListAdapter extends ArrayAdapter<IFeedItem> {
		private final String TAG = "PowerReviewListAdapter"; //$NON-NLS-1$
		private IRecycleUtils recycleUtils = null;

		public PowerReviewListAdapter(Context context, IRecycleUtils recycleUtils) {
			// The resource id of -1 is never inflated because getView builds its own views and
			// does not call super.getView.
			super(context, -1);
			this.recycleUtils = recycleUtils;
		}

		@Override
		public int getViewTypeCount() {
			// Matches types 0 to 4 from getItemViewType; the -1 returned for unknown items equals
			// AdapterView.ITEM_VIEW_TYPE_IGNORE, so such views are not recycled.
			return 5;
		}

		@Override
		public int getItemViewType(int position) {
			IFeedItem iFeedItem = getItem(position);
			if(iFeedItem == null) {
				return -1;
			}else if(iFeedItem instanceof Feed) {
				Feed feed = (Feed) iFeedItem;
				// The blind check comes before the class checks: a Review with isBlind true gets
				// type 0, not 1. A null isBlind counts as false.
				if (feed.getIsBlind() != null ? feed.getIsBlind() : false) {
					return 0;
				}
				// A Feed that is neither a Review nor a PowerReview falls through to -1.
				if(iFeedItem instanceof Review) {
					return 1;
				}else if(iFeedItem instanceof PowerReview) {
					return 2;
				}
			}else if(iFeedItem instanceof  NativeAd) {
				return 3;
			}else if(iFeedItem instanceof  DaAd) {
				return 4;
			}
			return -1;
		}

		private View createView(int position) {
			//noinspection ResourceType
			int viewType = getItemViewType(position);
			if(viewType == 0) {
				//noinspection ResourceType
				return new FeedBlindNonPaddingView(getContext());
			}else if(viewType == 1) {
				//noinspection ResourceType
				return new ReviewView(getContext());
			}else if(viewType == 2) {
				//noinspection ResourceType
				return new PowerReviewView(getContext());
			}else if(viewType == 3) {
				FeedNativeAdView feedNativeAdView = new FeedNativeAdView(getContext());
				//noinspection ResourceType
				feedNativeAdView.setAdAreaType(AdAreaType.reviewList);
				return feedNativeAdView;
			}
			else if(viewType == 4) {
				return new TnkNativeAdView(getContext(), 1);
			}
			return null;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			try {
				IFeedItem iFeedItem = getItem(position);
				// A view is built only when none is recycled; since recycling is per view type, a
				// reused convertView already matches this item's type, and its white background
				// and recycle utils are kept.
				// A bare View is the placeholder of a failed bind: it is replaced, not reused.
				if (convertView == null || convertView.getClass() == View.class) {
					convertView = createView(position);
					if(convertView != null) {
						convertView.setBackgroundColor(getContext().getResources().getColor(R.color.white));
					}
					if(convertView instanceof IRecycleUtilsSetter) {
						((IRecycleUtilsSetter)convertView).setRecycledImageUtils(recycleUtils);
					}
				}
				// Binding runs for every call, whether the view was just made or recycled, so each
				// view always shows the item at position.
				if(convertView instanceof IItemView) {
					((IItemView)convertView).updateData(iFeedItem);
				}
				return convertView;
			}
			catch (Exception e) {
				UserLog.e(TAG, "get view error", e); //$NON-NLS-1$
				return StaticUtils.getEmptyGoneView(getContext());
			}
		}
	}

	/**
	 * Holds both the fragment and the category through weak references; each mContext.get() call
	 * is made without a null check, so a collected fragment throws inside the try and is only
	 * logged.
	 */
	private static class UpdatePullToRefreshView implements IUpdatePullToRefresh<IFeedItem> {
		private WeakReference<CategoryDefaultArticle> category = null;
		private boolean isNetworkError = false;
		private final WeakReference<MainPowerReviewFragment> mContext;
		public UpdatePullToRefreshView(MainPowerReviewFragment context) {
			this.mContext = new WeakReference<MainPowerReviewFragment>(context);
		}
		public void setCategory(CategoryDefaultArticle category) {
			this.category = new WeakReference<CategoryDefaultArticle>(category);
		}
		@Override
		public GetResult<IFeedItem> onWhatShouldDo(String monyCursor, boolean isRefresh) {
			try {
				// Reset on every fetch so onAfterShouldDo sees only the outcome of the latest
				// request.
				isNetworkError = false;
				// Null only when setCategory was never called, such as after attachPostListView
				// cleared the category.
				if (category == null) {
					UserLog.d(TAG, "get feed, category is empty.."); //$NON-NLS-1$
					return null;
				}
				Token token = BasicDataManager.getInstance().getToken();
				// The follow ordering clears the filter types; any other ordering applies the
				// filter types saved in preferences, changing the category object in place before
				// its map is read.
				if (category.get().getSortType() == RequestArticleOrder.follow) {
					category.get().setFilterType(null);
				}
				else {
					category.get().setFilterType(QoopicPreferences.getFilterTypes(MonyApplication.getThis()));
				}
				Map<RequestGetArticles, Object> map = category.get().getMap();
				// The cursor is added only when one is given, so a request without one asks for
				// the first page; every page is limited to 10 items.
				if (map != null && !TextUtils.isEmpty(monyCursor)) {
					//noinspection ConstantConditions
					map.put(RequestGetArticles.cursor, monyCursor);
				}
				if (map != null) {
					map.put(RequestGetArticles.limit, 10);
				}
				return FeedManager.getInstance().getIFeedItems(token, map);
			}
			catch (NetworkErrorException e) {
				// Only a network error sets the flag, which makes onAfterShouldDo show the network
				// message; other failures also return null but leave the plain empty message.
				isNetworkError = true;
				UserLog.w(TAG, "network error", e);
			}
			catch (MonyException e) {
				UserLog.e(TAG, "error code : " + e.getErrorCode() + " desc : " + e.getDescription(), e);
			}
			catch (Exception e) {
				UserLog.e(TAG, "on what should do error !!", e);
			}
			return null;
		}

		@Override
		public void onAfterShouldDo( ) {
			try {
				// Runs after each load: it hides the page loading layout, tells the finish
				// listener, and turns off the progress bar before choosing the empty view state.
				if (mContext.get().pageLoadingViewLayout != null) {
					mContext.get().pageLoadingViewLayout.setVisibility(View.GONE);
				}
				if (mContext.get().mRefreshFinishListener != null) {
					mContext.get().mRefreshFinishListener.finishRefresh();
				}
				mContext.get().togglePrgressBar(false);
				// The empty text shows only when the adapter holds no items; if earlier items
				// remain, it stays hidden even after a failed load.
				if (mContext.get().mAvailableAdapter != null && mContext.get().mAvailableAdapter.getCount() <= 0) {
					if (mContext.get().emptyView != null) {
						mContext.get().emptyView.setVisibility(View.VISIBLE);
					}
					if (isNetworkError) {
						if (mContext.get().emptyView != null) {
							mContext.get().emptyView.setText(R.string.network_error_exception_message);
						}
					}
					else {
						if (mContext.get().emptyView != null) {
							mContext.get().emptyView.setText(R.string.post_fragment_list_empty_msg);
						}
					}
				}
				else {
					if (mContext.get().emptyView != null) {
						mContext.get().emptyView.setVisibility(View.GONE);
					}
				}
			}
			catch (Exception e) {
				UserLog.w(TAG, "onAfterShouldDo", e); //$NON-NLS-1$
			}
		}
	}
}
