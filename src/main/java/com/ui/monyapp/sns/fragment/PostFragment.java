/*
 * Loads feed articles into a pull-to-refresh ListView, with a filter header chosen by the feed
 * type. Two entry points read the fragment arguments (category, issue type, page uuid, notice
 * map): onCreateView and attachPostListView. Both then call initView, which inflates the layout,
 * builds the adapter and the UpdatePullToRefreshView loader, adds the header views and hands
 * everything to the base class through initPullViewLatest. The loader's onWhatShouldDo fetches
 * either one page's reviews or the category feed. Its onAfterShouldDo then updates the fragment's
 * loading view, empty text and listeners through a weak reference. refresh swaps the category and
 * reloads, and onScrollingToTop brings the list back to its first row.
 */
package com.ui.monyapp.sns.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.ui.monyapp.filter.CategoryDefaultArticle;
import com.ui.monyapp.filter.CategorySpinnerView;
import com.ui.monyapp.filter.CommunityFilterView;
import com.ui.monyapp.filter.QuestionFilterView;
import com.ui.monyapp.filter.ReviewFilterView;
import com.ui.monyapp.sns.fragment.adapter.PostListAdapter;
import com.ui.monyapp.utils.LoginProcessHelper;
import com.ui.monyapp.utils.size.SizeUtilClass;
import com.ui.monyapp.view.CommunityNoticeItemView;
import com.ui.monyapp.view.PagerSlidingTabStrip;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import me.velmevex.library.entity.Notice;
import me.velmevex.library.entity.article.Feed;
import me.velmevex.library.entity.request.type.RequestArticleOrder;
import me.velmevex.library.entity.request.type.RequestGetArticles;
import me.velmevex.library.entity.request.type.RequestGetPageReviews;
import me.velmevex.library.entity.type.FeedType;
import me.velmevex.library.entity.type.TalkCategory;
import me.velmevex.library.exception.MonyException;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.network.manager.FeedManager;
import me.velmevex.library.network.result.GetResult;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.base.fragment.BaseListFragment;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IUpdatePullToRefresh;
import me.velmevex.unpalibrary.implement.UserLog;
import me.velmevex.unpalibrary.type.LoadListObjectType;
import me.velmevex.unpalibrary.utils.DLog;

/**
 * Feed is the row type given to BaseListFragment. The fragment is also the refresh target handed
 * to filter headers that implement IRefreshSetter.
 */
public class PostFragment extends BaseListFragment<Feed, ListView> implements IRefreshListener, PagerSlidingTabStrip.OnScrollingToTopListener {
	private static final String TAG = "PostFragment";
	/**
	 * ISSUE is both an argument key and the value stored under it: issue mode is chosen only when
	 * the string read from this key equals "ISSUE".
	 */
	public static final String ISSUE = "ISSUE";
	public static final String PAGE_UUID = "PAGE_UUID";
	public static final String BUNDLE_NOTICE_MAP = "BUNDLE_NOTICE_MAP";

	public interface OnDataUpdatedListener {
		void OnDataUpdated();
	}

	public interface OnTalkCategoryChangeListener {
		void onChange(TalkCategory category);
	}

	/**
	 * Called from onAfterShouldDo with the adapter's item count, and only when that count is above
	 * zero.
	 */
	public interface EventListener {
		void onItemUpdated(int itemCount);
	}

	/**
	 * Set by onCreateView or attachPostListView. If it is still null, getContext falls back to
	 * getActivity(); once set, it returns whatever the reference holds, which may be null.
	 */
	private WeakReference<FragmentActivity> context = null;

	/**
	 * Set only by attachPostListView. After every load, a parent whose verb is answer is added to
	 * the adapter again.
	 */
	private Feed mParentFeed = null;
	private UpdatePullToRefreshView mUpdatePullToRefreshView;

	private PostListAdapter mAvailableAdapter = null;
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
	 * When true, isStartWithRefresh starts loading at once, without the progress bar or the
	 * getFirst() check.
	 */
	private boolean isAttached = false;

	protected boolean isFromMain = false;
	/**
	 * Maps each talk category to its notice. processNoticeView looks up the notice for a category
	 * here.
	 */
	private HashMap<TalkCategory,Notice> noticeMap = null;
	private CommunityNoticeItemView noticeView = null;

	public void setOnTalkCategoryChangeListener(OnTalkCategoryChangeListener talkCategoryChangeListener) {
		this.talkCategoryChangeListener = talkCategoryChangeListener;
	}

	private OnTalkCategoryChangeListener talkCategoryChangeListener = null;
	private CategoryDefaultArticle category = null;
	private EventListener eventListener = null;

	public boolean isHasTitle() {
		return hasTitle;
	}

	@Override
	public FragmentActivity getContext() {
		return context != null ? context.get() : getActivity();
	}

	/**
	 * Loader callback handed to the base class. It reaches the fragment only through weak
	 * references, so a cleared fragment only makes onAfterShouldDo throw, and that exception is
	 * caught.
	 */
	private static class UpdatePullToRefreshView implements IUpdatePullToRefresh<Feed>{

		private final WeakReference<PostFragment> mContext;
		/**
		 * Always the same object as the fragment's own category field, because initView and
		 * refresh pass that field in.
		 */
		private WeakReference<CategoryDefaultArticle> category = null;
		private String type = null;
		private String pageUuid = null;
		/**
		 * Reset at the start of each load and read by onAfterShouldDo to pick the empty-list
		 * message.
		 */
		private boolean isNetworkError = false;

		public UpdatePullToRefreshView(PostFragment context) {
			mContext = new WeakReference<PostFragment>(context);
		}


		public void setCategory(CategoryDefaultArticle category) {
			this.category = new WeakReference<CategoryDefaultArticle>(category);
		}

		public void setType(String type) {
			this.type = type;
		}

		public void setPageUuid(String pageUuid) {
			this.pageUuid = pageUuid;
		}

		@Override
		public GetResult<Feed> onWhatShouldDo(String nextCursor,
				boolean isRefresh) {

			GetResult<Feed> mGetResultMap = null;
			try {
				isNetworkError = false;
				// Page-review mode needs type equal to ISSUE and a non-empty pageUuid. Otherwise
				// the category feed is used, and when neither applies the result is null.
				if(!TextUtils.isEmpty(type) && (type.equals(PostFragment.ISSUE) && !TextUtils.isEmpty(pageUuid))){
					Map<RequestGetPageReviews, Object> map = new HashMap<RequestGetPageReviews, Object>();
					// No cursor is sent for a first page. Each page asks for 10 reviews, and the
					// user uuid is added only when the token carries one.
					if(nextCursor != null){
						map.put(RequestGetPageReviews.cursor, nextCursor);
					}
					map.put(RequestGetPageReviews.limit, 10);
					String useruuid = BasicDataManager.getInstance().getToken().getUserUuid();
					if(!TextUtils.isEmpty(useruuid)){
						map.put(RequestGetPageReviews.useruuid, useruuid);
					}
					mGetResultMap = FeedManager.getInstance().getArticlesForPage(
							BasicDataManager.getInstance().getToken(),
							pageUuid, map);
				}else if(category != null) {
					// Saved filter types apply only to non-follow sorts of feed types other than
					// question and talk. For example, a review feed sorted by createdAt gets the
					// saved filters, while any talk feed gets none.
					if(category.get().getSortType() != RequestArticleOrder.follow && (category.get().getFeedType() != FeedType.question) && (category.get().getFeedType() != FeedType.talk))
						category.get().setFilterType(QoopicPreferences.getFilterTypes(MonyApplication.getThis()));
					else
						category.get().setFilterType(null);

					Map<RequestGetArticles,Object> map = category.get().getMap();
					// The cursor is added only when it is non-empty, so a refresh with a null or
					// empty cursor requests the first page.
					if(map != null && !TextUtils.isEmpty(nextCursor))
						map.put(RequestGetArticles.cursor,nextCursor);
					mGetResultMap = FeedManager.getInstance().getFeeds(
							BasicDataManager.getInstance().getToken(),
							map
					);
				}

			}catch (NetworkErrorException e) {
				// Each failure returns a null result. Only a network error sets the flag, so the
				// empty view can show the network message instead of the plain empty text.
				UserLog.w(TAG, "network error", e);
				isNetworkError = true;
			} catch (MonyException e) {
				UserLog.e(TAG, "error code : " + e.getErrorCode()
						+ " desc : " + e.getDescription(), e);
			} catch (Exception e) {
				UserLog.e(TAG, "on what should do error !!", e);
			}
			return mGetResultMap;
		}

		@Override
		public void onAfterShouldDo() {
			try {

				// The loading layout and the refresh-finish listener are closed after every load,
				// whether it succeeded or not.
				if (mContext.get().pageLoadingViewLayout != null) {
					mContext.get().pageLoadingViewLayout.setVisibility(View.GONE);
				}
				if (mContext.get().mRefreshFinishListener != null) {
					mContext.get().mRefreshFinishListener.finishRefresh();
				}
				mContext.get().togglePrgressBar(false);
				if (mContext.get().mParentFeed != null) {
					Feed feed = mContext.get().mParentFeed;

					// Only an answer-type parent feed is added to the list, and this happens after
					// each load.
					if (FeedType.answer == feed.getVerb()) {
						mContext.get().mAvailableAdapter.addCurrentFeed(feed);
						mContext.get().mAvailableAdapter.notifyDataSetChanged();
					}
				}

				// An empty adapter shows the empty view with either the network-error or the
				// no-posts text; a non-empty adapter hides it.
				if(mContext.get().mAvailableAdapter != null && mContext.get().mAvailableAdapter.getCount() <= 0){
					if(mContext.get().emptyView != null)
						mContext.get().emptyView.setVisibility(View.VISIBLE);

					if(isNetworkError){
						if(mContext.get().emptyView != null)
							mContext.get().emptyView.setText(R.string.network_error_exception_message);
					}else{
						if(mContext.get().emptyView != null)
							mContext.get().emptyView.setText(R.string.post_fragment_list_empty_msg);
					}

				}else{
					if(mContext.get().emptyView != null)
						mContext.get().emptyView.setVisibility(View.GONE);
				}

				if(mContext.get().mAvailableAdapter != null && mContext.get().mAvailableAdapter.getCount() > 0 && mContext.get().eventListener != null)
					mContext.get().eventListener.onItemUpdated(mContext.get().mAvailableAdapter.getCount());

			} catch (Exception e) {
				UserLog.w(TAG, "onAfterShouldDo", e);
			}
		}

	}


	@Override
	public void setRefreshFinishListener(IRefreshFinishListener listener) {
		mRefreshFinishListener = listener;
	}

	/**
	 * Both branches start a REFRESH load; the spinner is turned on only when swiping is enabled.
	 */
	public void update() {
		// With swipe disabled, the refresh is started directly. Otherwise the swipe spinner is
		// turned on and the refresh is started as well.
		if(!swipeLayout.isEnabled()){
			update(LoadListObjectType.REFRESH);
		}else{
			swipeLayout.setRefreshing(true);
			update(LoadListObjectType.REFRESH);
		}

	}

	private View topView = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		try {
			context = new WeakReference<FragmentActivity>(getActivity());

			Bundle bundle = getArguments();

			if(bundle != null){
				if(bundle.containsKey(CategoryDefaultArticle.class.getSimpleName())){
					category = bundle.getParcelable(CategoryDefaultArticle.class.getSimpleName());
				}

				if(bundle.containsKey(ISSUE)){
					type = bundle.getString(ISSUE);
				}

				if(bundle.containsKey(PAGE_UUID)){
					pageUuid = bundle.getString(PAGE_UUID);
				}

				if(bundle.containsKey(BUNDLE_NOTICE_MAP)){
					try{
						noticeMap = (HashMap<TalkCategory,Notice>)bundle.getSerializable(BUNDLE_NOTICE_MAP);
					} catch (Exception e){
						UserLog.w(TAG,"case error", e);
					}
				}
			}

			// topView is left over from an earlier call, so a re-created view counts as attached
			// and loads at once.
			if(topView != null){
				isAttached = true;
			}

			// pick the filter header view matching the feed type
			if(category.getFeedType().equals(FeedType.powerreview) ||
					category.getFeedType().equals(FeedType.review) ||
					category.getFeedType().equals(FeedType.minireview))
			{
				// This needs a category from the arguments. With none, the getFeedType call
				// throws, the catch logs it and the method returns null.
				categoryView = new ReviewFilterView(getActivity(),(isFromMain));
				categoryView.setBackgroundColor(getResources().getColor(R.color.white));
			}
			else if (category.getFeedType().equals(FeedType.question))
			{
				categoryView = new QuestionFilterView(getActivity());
				categoryView.setBackgroundColor(getResources().getColor(R.color.white));
			}
			else if (category.getFeedType().equals(FeedType.talk))
			{
				categoryView = new CommunityFilterView(getActivity());
				categoryView.setBackgroundColor(getResources().getColor(R.color.white));
			}
			else
			{
				// Other feed types get the category spinner, padded 8dp on the top and left,
				// instead of a white background.
				categoryView = new CategorySpinnerView(getActivity());
				categoryView.setPadding(SizeUtilClass.getInstance().getDp(8), SizeUtilClass.getInstance().getDp(8), 0, 0);
			}

			topView = categoryView;

			// Headers that accept a refresh target get this fragment. Any header implementing
			// IItemView is filled with the current category.
			if (topView instanceof IRefreshSetter)
			{
				((IRefreshSetter) topView).setRefreshSetter(this);
			}
			if (topView instanceof IItemView)
			{
				((IItemView) topView).updateData(category);
			}

			return initView(inflater, container, savedInstanceState, topView);
		} catch (Exception e) {
			UserLog.e(TAG, "on create view error !!", e);
		}
		return null;
	}

	/**
	 * The map must really be a HashMap. Any other Map type fails the cast, is logged, and leaves
	 * the notices unchanged. The notice shown afterwards is the one for TalkCategory.all.
	 */
	public void setNoticeMap(Map<TalkCategory,Notice> map){
		try{
			noticeMap = (HashMap<TalkCategory,Notice>)map;
			processNoticeView(TalkCategory.all);
		} catch(Exception e){
			DLog.e(TAG,"set notice map error",e);
		}
	}

	public void setEventListener(EventListener eventListener){
		this.eventListener = eventListener;
	}

	/**
	 * Shows or hides the notice header for one talk category. It does nothing until the list view
	 * exists.
	 */
	private void processNoticeView(TalkCategory type) {
		if(type != null && mListView != null){
			if(noticeView == null){
				noticeView = new CommunityNoticeItemView(getActivity());
			}
			Notice notice = null;
			if(noticeMap != null){
				notice = noticeMap.get(type);
			}
			if(notice != null){
				// The filter header counts as one, so the notice is added only while at most one
				// header exists, and repeated calls don't add it twice. For example: 1 header adds
				// the notice (count 2), then the next call only updates it.
				if(mListView.getHeaderViewsCount() <= 1)
					mListView.addHeaderView(noticeView);
				noticeView.updateData(notice);
			} else {
				// With no notice for the category, the notice header is removed from the list.
				mListView.removeHeaderView(noticeView);
			}
		}
	}

	private View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, View topView) {
		try{
			int layoutId = R.layout.post_fragment_layout;
			// Issue mode uses its own layout; every other case uses the post layout.
			if(type != null && type.equals(ISSUE)) {
				layoutId = R.layout.issue_post_fragment_layout;
			}
			ViewGroup rootView = (ViewGroup) super.onCreateView(
					inflater,
					(ViewGroup) inflater.inflate(layoutId, container, false),
					savedInstanceState);

			mUpdatePullToRefreshView = new UpdatePullToRefreshView(this);
			// Category takes precedence over issue mode. That is why attachPostListView clears
			// category when both issue keys are present.
			if(category != null){
				mUpdatePullToRefreshView.setCategory(category);
			} else if(type != null && type.equals(ISSUE)){
				if(pageUuid != null){
					mUpdatePullToRefreshView.setType(type);
					mUpdatePullToRefreshView.setPageUuid(pageUuid);
				}
			}

			swipeLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_layout);
			mListView = (ListView) rootView.findViewById(R.id.list_view);
			swipeLayout.setColorSchemeResources(R.color.swipe_color1, R.color.swipe_color2);
			emptyView = (TextView) rootView.findViewById(R.id.empty_view_text_view);
			pageLoadingViewLayout = rootView.findViewById(R.id.page_loading_view_layout);
			// The adapter receives context.get(), so both entry points set context before calling
			// this method.
			mAvailableAdapter = new PostListAdapter(this, context.get());
			mAvailableAdapter.setType(type);
			// The filter header is added before the notice header, which keeps the notice below it
			// and keeps the header-count check in processNoticeView valid.
			if(topView != null){
				mListView.addHeaderView(topView);
			}

			// Only talk feeds show a notice header at first, and that notice is the one for
			// TalkCategory.all.
			if(category != null){
				if(category.getFeedType().equals(FeedType.talk)){
					processNoticeView(TalkCategory.all);
				}
			}

			mListView.setAdapter(mAvailableAdapter);

			initPullViewLatest(
					mAvailableAdapter,
					swipeLayout,
					mListView,
					null, mUpdatePullToRefreshView, true, true, false);

			mListView.setHorizontalScrollBarEnabled(false);
			mListView.setVerticalScrollBarEnabled(false);

			// Attached or first-time views load straight away; the others wait for an explicit
			// update or refresh.
			if(isStartWithRefresh()){
				update(LoadListObjectType.REFRESH);
			}

			return rootView;
		} catch (Exception e) {
			UserLog.e(TAG,"init view error",e);
		}
		return null;
	}

	/**
	 * Builds the list inside another screen, using a given top view, activity and optional parent
	 * feed, instead of going through onCreateView.
	 */
	public View attachPostListView(
			LayoutInflater inflater, ViewGroup container,
			View topView, FragmentActivity context, Feed parentFeed) {

		View retView = null;
		try {
			this.context = new WeakReference<FragmentActivity>(context);
			mParentFeed = parentFeed;

			isAttached = true;

			Bundle bundle = getArguments();

			if(bundle != null){
				if(bundle.containsKey(CategoryDefaultArticle.class.getSimpleName())){
					category = bundle.getParcelable(CategoryDefaultArticle.class.getSimpleName());
				}
				// Both keys must be present; category is then cleared so that initView picks
				// page-review mode.
				if(bundle.containsKey(ISSUE) && bundle.containsKey(PAGE_UUID)){
					type = bundle.getString(ISSUE);
					pageUuid = bundle.getString(PAGE_UUID);

					category = null;
				}

			}

			retView = initView(inflater, container, null, topView);
		}catch (Exception e) {
			UserLog.e(TAG, "attach post list view error !!", e);
		}

		return retView;
	}

	/**
	 * Unless attached, the progress bar is turned on before asking getFirst() whether to load now.
	 */
	protected boolean isStartWithRefresh() {
		if(isAttached)
			return true;

		togglePrgressBar(true);
		if(getFirst()){
			return true;
		}

		return false;
	}

	@Override
	public void onDestroy() {
		try {
			// Clears the adapter and drops view references. Later callbacks then find these fields
			// null: onScrollingToTop checks for this, and onAfterShouldDo catches the resulting
			// exceptions.
			super.onDestroy();
			if(mAvailableAdapter != null)
			{
				mAvailableAdapter.clear();
				mAvailableAdapter=null;
			}

			if(swipeLayout != null)
			{
				swipeLayout = null;
			}


			if(mListView != null)
			{
				mListView.setOnItemClickListener(null);
				mListView = null;
			}

			mRefreshFinishListener = null;
			mParentFeed = null;
		} catch (Exception e) {
			UserLog.e(TAG, "on destroy error !!", e);
		}
	}

	@Override
	public void refresh(CategoryDefaultArticle category, boolean isInitPopup) {
		try {
			 mAvailableAdapter.clear();
			 mAvailableAdapter.notifyDataSetChanged();

			this.category = category;
			mUpdatePullToRefreshView.setCategory(category);
			// Only when logged in and a header exists, talk feeds get two changes. An anonymous
			// forum sorted by follow is switched to createdAt, and the listener is told the talk
			// category.
			if(LoginProcessHelper.isLogin() && categoryView!= null){

				if(category.getFeedType().equals(FeedType.talk)){
					if(TalkCategory.forum_anonymous.equals(category.getTalkCategory()) && RequestArticleOrder.follow.equals(category.getSortType())){
						category.setSortType(RequestArticleOrder.createdAt);
					}
					if(talkCategoryChangeListener != null)
						talkCategoryChangeListener.onChange(category.getTalkCategory());
				}

			}

			if (categoryView instanceof IItemView) {
				((IItemView)categoryView).updateData(category);
			}

			update(LoadListObjectType.REFRESH);
		} catch (Exception e) {
			UserLog.e(TAG, "refresh data error !1", e);
		}
	}

	@Override
	public void onScrollingToTop(int itemPosition) {
		try {
			if (mListView == null) {
				UserLog.d(TAG, "list view is null");
				return;
			}

			    // The smooth scroll is followed 200 ms later by setSelection(0), which lands
			    // exactly on the top row. The null check covers a view destroyed during that
			    // delay.
			    mListView.smoothScrollToPosition(0);
			    new Handler().postDelayed(new Runnable() {

			     @Override
			     public void run() {
			      try {
			       if (mListView != null) {
			        mListView.setSelection(0);
			       }
			      } catch (Exception e) {
			       UserLog.w(TAG, "on scrolling to top error !!", e);
			      }
			     }
			    }, 200);

		} catch (Exception e) {
			UserLog.e(TAG, "on scrolling to top error !!", e);
		}
	}
}
