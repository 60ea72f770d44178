/*
 * Shows a paged list of feed items (beauty tips, blind posts and two kinds of native ads) in a
 * swipe-to-refresh ListView, with the loading driven by the base list fragment. onCreateView reads
 * the category from the arguments, adds a filter header for the beautytip feed type, and registers
 * the adapter and the UpdatePullToRefreshView callback through initPullViewLatest. That callback's
 * onWhatShouldDo builds the request map from the current category and fetches one page, and
 * onAfterShouldDo then hides the loading layout, notifies the finish listener and picks the
 * empty-view message. refresh swaps the category and reloads, and onActivityResult can replace the
 * whole list with returned beauty tips.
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
import com.ui.monyapp.filter.ReviewFilterView;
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

/**
 * The fragment passes itself to the filter header through setRefreshSetter and also receives the
 * tab strip's scroll-to-top callback.
 */
public class MainBeautyTipFragment extends BaseListFragment<IFeedItem, ListView> implements IRefreshListener, PagerSlidingTabStrip.OnScrollingToTopListener {

    private static final String TAG = "MainBeautyTipFragment";

    /**
     * Created in onCreateView, so it stays null until the view exists.
     */
    private BeautyTipListAdapter mAvailableAdapter = null;
    private ListView mListView = null;
    private SwipeRefreshLayout swipeLayout = null;
    private ReviewFilterView beautytipFilterView = null;
    /**
     * Set from the arguments in onCreateView and replaced by refresh. The loading callback holds
     * only a weak reference to the category, so this field is what keeps it reachable between
     * loads.
     */
    private CategoryDefaultArticle mCurrentCategory = null;
    private TextView emptyView = null;
    private View pageLoadingViewLayout = null;

    /**
     * Built at construction with a weak reference back to this fragment. Its category is supplied
     * later through setCategory, before the first load.
     */
    private UpdatePullToRefreshView mUpdatePullToRefreshView = new UpdatePullToRefreshView(this);

    /**
     * Optional, and notified at the end of every load in onAfterShouldDo.
     */
    private IRefreshFinishListener mRefreshFinishListener = null;

    public void setRefreshFinishListener(IRefreshFinishListener pRefreshFinishListener) {
        mRefreshFinishListener = pRefreshFinishListener;
    }

    /**
     * Redraws the rows from the data already held without fetching anything, and does nothing
     * before onCreateView has built the adapter.
     */
    public void update() {
        if (mAvailableAdapter != null) {
            mAvailableAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The list is read under the key equal to BeautyTip's simple class name, whatever the
     * requestCode or resultCode. When present it replaces every row, ad rows included. With null
     * data, or without that extra, the list is left unchanged.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            ArrayList<BeautyTip> response = data.getParcelableArrayListExtra(BeautyTip.class.getSimpleName());
            if (response != null) {
                mAvailableAdapter.clear();
                mAvailableAdapter.addAll(response);
                mAvailableAdapter.notifyDataSetChanged();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated layout is passed to the base onCreateView as its container. Views are then
        // looked up in the root view the base returns.
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.post_fragment_layout, container, false);
        ViewGroup rootView = (ViewGroup) super.onCreateView(inflater, view, savedInstanceState);

        // Any failure during setup is logged, and the root view is still returned.
        try {
            if (getArguments() != null) {
                mCurrentCategory = ((CategoryDefaultArticle) getArguments().getParcelable(CategoryDefaultArticle.class.getSimpleName()));
            }

            swipeLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_layout);
            mListView = (ListView) rootView.findViewById(R.id.list_view);

            swipeLayout.setColorSchemeResources(R.color.swipe_color1, R.color.swipe_color2);

            mAvailableAdapter = new BeautyTipListAdapter(getActivity(), this);
            emptyView = (TextView) rootView.findViewById(R.id.empty_view_text_view);
            pageLoadingViewLayout = rootView.findViewById(R.id.page_loading_view_layout);

            // Requires the category argument to have been supplied. Only the beautytip feed type
            // gets the filter header.
            if (mCurrentCategory.getFeedType() == FeedType.beautytip) {
                beautytipFilterView = new ReviewFilterView(getActivity(), true);
                beautytipFilterView.setBackgroundColor(getResources().getColor(R.color.white));
                beautytipFilterView.setRefreshSetter(this);
                beautytipFilterView.updateData(mCurrentCategory);
                // Added before setAdapter, because on older Android releases ListView accepts
                // header views only before an adapter is set. The header also occupies list
                // position 0.
                mListView.addHeaderView(beautytipFilterView);
            }

            mListView.setAdapter(mAvailableAdapter);
            // The callback must know the category before the first load, which may start just
            // below.
            mUpdatePullToRefreshView.setCategory(mCurrentCategory);
            initPullViewLatest(mAvailableAdapter, swipeLayout, mListView, null, mUpdatePullToRefreshView, true, true, false);

            mListView.setHorizontalScrollBarEnabled(false);
            mListView.setVerticalScrollBarEnabled(false);

            // When the base reports a first start, a REFRESH load begins immediately.
            if (isStartWithRefresh()) {
                update(LoadListObjectType.REFRESH);
            }
        } catch (Exception e) {
            DLog.e(TAG, "on create view error !!", e);
        }

        return rootView;
    }

    /**
     * Shows the progress bar on every call, even when it returns false. onAfterShouldDo turns it
     * off after a load.
     */
    protected boolean isStartWithRefresh() {
        togglePrgressBar(true);
        return getFirst();
    }

    /**
     * Clearing the adapter drops the loaded items. Nulling mListView makes the delayed runnable in
     * onScrollingToTop skip its setSelection after the fragment is gone.
     */
    public void onDestroy() {
        super.onDestroy();

        try {
            if (mAvailableAdapter != null) {
                mAvailableAdapter.clear();
            }

            if (mListView != null) {
                mListView = null;
            }
            if (swipeLayout != null) {
                swipeLayout = null;
            }

            if (beautytipFilterView != null) {
                beautytipFilterView = null;
            }
        } catch (Exception e) {
            DLog.e(TAG, "on destroy error !!", e);
        }
    }

    /**
     * Points both the field and the loading callback at the new category, then reloads from the
     * start with a REFRESH load.
     */
    public void refresh(CategoryDefaultArticle pCategory, boolean pIsInitPopup) {
        try {
            mCurrentCategory = pCategory;
            mUpdatePullToRefreshView.setCategory(mCurrentCategory);
            update(LoadListObjectType.REFRESH);
        } catch (Exception e) {
            DLog.e(TAG, "refresh error !!", e);
        }
    }

    /**
     * Passes -1 as the layout resource because getView builds every row itself and never inflates
     * a resource.
     */
    private class BeautyTipListAdapter extends ArrayAdapter<IFeedItem> {

        private final String TAG = "BeautyTipListAdapter";
        private IRecycleUtils recycleUtils = null;

        public BeautyTipListAdapter(Context context, IRecycleUtils pRecycleImageUtils) {
            super(context, -1);
            recycleUtils = pRecycleImageUtils;
        }

        @Override
        public int getViewTypeCount() {
            // Matches the four types 0 to 3 returned by getItemViewType. ListView needs every
            // returned type to be below this count, and IGNORE_ITEM_VIEW_TYPE rows are not
            // recycled.
            return 4;
        }

        @Override
        public int getItemViewType(int position) {
            IFeedItem item = getItem(position);
            if (item == null) {
                return IGNORE_ITEM_VIEW_TYPE;
            }

            // The blind check comes before the BeautyTip check, so a blind BeautyTip gets type 0.
            // A null isBlind counts as false, which gives type 1. A Feed that is neither blind nor
            // a BeautyTip falls through to IGNORE_ITEM_VIEW_TYPE.
            if (item instanceof Feed) {
                boolean isBlind = ((Feed) item).getIsBlind() != null ? ((Feed) item).getIsBlind() : false;

                if (isBlind) {
                    return 0;
                }

                if (item instanceof BeautyTip) {
                    return 1;
                }

            } else if (item instanceof NativeAd) {
                return 2;
            } else if (item instanceof DaAd) {
                return 3;
            }

            return IGNORE_ITEM_VIEW_TYPE;
        }

        /**
         * Recomputes the type from the position and returns null for any item typed
         * IGNORE_ITEM_VIEW_TYPE.
         */
        private View createView(int position) {
            int viewType = getItemViewType(position);

            if (viewType == 0) {
                return new BeautytipBlindView(getContext());
            } else if (viewType == 1) {
                return new BeautyTipWideView(getContext());
            } else if (viewType == 2) {
                FeedNativeAdView adView = new FeedNativeAdView(getContext());
                adView.setAdAreaType(AdAreaType.beautytipList);
                return adView;
            } else if (viewType == 3) {
                return new TnkNativeAdView(getContext(), 1);
            }

            return null;
        }

        @SuppressWarnings("unchecked")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            try {
                IFeedItem item = getItem(position);

                // A recycled row already has its background and recycle utils. Only updateData
                // runs again for the new item.
                // A bare View is the placeholder of a failed bind: it is replaced, not reused.
                if (convertView == null || convertView.getClass() == View.class) {
                    // ListView hands back only a convertView of the same view type, so a new view
                    // is needed only when none is offered or the offered one is a placeholder.
                    convertView = createView(position);

                    if (convertView != null) {
                        convertView.setBackgroundColor(getContext().getResources().getColor(R.color.white));
                    }

                    if (convertView instanceof IRecycleUtilsSetter) {
                        ((IRecycleUtilsSetter) convertView).setRecycledImageUtils(recycleUtils);
                    }
                }

                // Rows that are not IItemView are returned without any data bound to them.
                if (convertView instanceof IItemView) {
                    ((IItemView) convertView).updateData(item);
                }
            } catch (Exception e) {
                DLog.e(TAG, "get view error", e);
                // A failure while creating or binding a row yields the placeholder view instead of
                // a half-built row.
                return StaticUtils.getEmptyGoneView(getContext());
            }

            return convertView;
        }
    }

    @Override
    public void onScrollingToTop(int pCurrentPagePosition) {
        try {
            // A smooth scroll may stop short of the top on a long list. The setSelection call 200
            // ms later jumps to position 0 exactly, and its null check covers a fragment destroyed
            // in the meantime.
            mListView.smoothScrollToPosition(0);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mListView != null) {
                        mListView.setSelection(0);
                    }
                }
            }, 200);
        } catch (Exception e) {
            DLog.w(TAG, "on scrolling to top", e);
        }
    }

    /**
     * Holds only weak references to the fragment and the category, so it does not keep them
     * reachable itself. isNetworkError carries the outcome of onWhatShouldDo over to
     * onAfterShouldDo.
     */
    private class UpdatePullToRefreshView implements IUpdatePullToRefresh<IFeedItem> {
        private final WeakReference<MainBeautyTipFragment> mContext;
        private WeakReference<CategoryDefaultArticle> category = null;
        private boolean isNetworkError = false;

        public UpdatePullToRefreshView(MainBeautyTipFragment pContext) {
            mContext = new WeakReference<>(pContext);
        }

        public void setCategory(CategoryDefaultArticle pCategory) {
            category = new WeakReference<>(pCategory);
        }

        @Override
        public GetResult<IFeedItem> onWhatShouldDo(String previousCursor, boolean isFirst) {

            try {
                // Reset at each request, so an earlier network failure does not change the message
                // after a later load.
                isNetworkError = false;

                if (category == null || category.get() == null) {
                    DLog.d(TAG, "get feed, category is empty..");
                    return null;
                }

                Token token = BasicDataManager.getInstance().getToken();
                // Categories with an unpa post category, or sorted by follow, are requested with
                // no filter. All others use the filter types saved in preferences.
                if (category.get().getUnpaPostCategory() != null) {
                    category.get().setFilterType(null);
                } else if (category.get().getSortType() == RequestArticleOrder.follow) {
                    category.get().setFilterType(null);
                } else {
                    category.get().setFilterType(QoopicPreferences.getFilterTypes(MonyApplication.getThis()));
                }

                Map<RequestGetArticles, Object> requestMap = category.get().getMap();
                // The cursor is put only when it is non-empty, so a load without a previous cursor
                // does not send one. Each page asks for at most 10 items.
                if (requestMap != null && !TextUtils.isEmpty(previousCursor)) {
                    requestMap.put(RequestGetArticles.cursor, previousCursor);
                }
                if (requestMap != null) {
                    requestMap.put(RequestGetArticles.limit, 10);
                }

                return FeedManager.getInstance().getIFeedItems(token, requestMap);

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
                // Runs after each load: it hides the page loading layout, tells the finish
                // listener, and turns off the progress bar.
                if (mContext.get().pageLoadingViewLayout != null) {
                    mContext.get().pageLoadingViewLayout.setVisibility(View.GONE);
                }

                if (mContext.get().mRefreshFinishListener != null) {
                    mContext.get().mRefreshFinishListener.finishRefresh();
                }

                mContext.get().togglePrgressBar(false);

                // The count includes ad rows. For example, a network error on a first load with an
                // empty adapter shows the network message, but if the adapter already holds rows,
                // the empty view is hidden whatever the error.
                if (mContext.get().mAvailableAdapter != null && mContext.get().mAvailableAdapter.getCount() <= 0) {
                    if (mContext.get().emptyView != null) {
                        mContext.get().emptyView.setVisibility(View.VISIBLE);
                    }
                    if (isNetworkError) {
                        if (mContext.get().emptyView != null) {
                            mContext.get().emptyView.setText(R.string.network_error_exception_message);
                        }
                    } else {
                        if (mContext.get().emptyView != null) {
                            mContext.get().emptyView.setText(R.string.post_fragment_list_empty_msg);
                        }
                    }
                } else {
                    if (mContext.get().emptyView != null) {
                        mContext.get().emptyView.setVisibility(View.GONE);
                    }
                }

            } catch (Exception e) {
                DLog.e(TAG, "on after should do error !!", e);
            }
        }
    }

}
