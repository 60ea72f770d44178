/*
 * Shows keyword search results for power-review feeds (FeedType.powerreview) in a pull-to-refresh
 * list with a review filter header. onCreateView sets a default search category, builds the list
 * and header, and passes the updatePullToRefresh callback to initPullViewLatest from
 * BaseListFragment, which then drives loading. Each load copies the keyword held by
 * SearchResultTagFragment and any paging cursor into the category's request map and fetches with
 * the saved token. When a load leaves no rows, one placeholder item is added and drawn as a
 * no-result view. Filter changes in the header come back through refresh, which swaps the category
 * and reloads.
 */
package com.ui.monyapp.search.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ui.monyapp.IRefreshFinishListener;
import com.ui.monyapp.IRefreshListener;
import com.ui.monyapp.R;
import com.ui.monyapp.StaticUtils;
import com.ui.monyapp.article.combinedview.SimplePowerReviewView;
import com.ui.monyapp.filter.CategoryDefaultArticle;
import com.ui.monyapp.filter.ReviewFilterView;
import com.ui.monyapp.search.view.SearchNoResultView;
import com.ui.monyapp.view.PagerSlidingTabStrip;

import java.util.Map;

import me.velmevex.library.entity.article.Feed;
import me.velmevex.library.entity.article.PowerReview;
import me.velmevex.library.entity.request.type.RequestGetArticles;
import me.velmevex.library.entity.type.FeedType;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.network.manager.FeedManager;
import me.velmevex.library.network.result.GetResult;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.base.fragment.BaseListFragment;
import me.velmevex.unpalibrary.base.iface.IUpdatePullToRefresh;
import me.velmevex.unpalibrary.implement.UserLog;
import me.velmevex.unpalibrary.type.LoadListObjectType;

public class SearchResultPowerReviewFragment extends
        BaseListFragment<Feed, ListView> implements IRefreshListener,
        PagerSlidingTabStrip.OnScrollingToTopListener {
    private static final String TAG = SearchResultPowerReviewFragment.class.getSimpleName();

    /**
     * The header calls this with the newly chosen category; a REFRESH load then starts over with
     * it. isFirst has no effect, and exceptions are only logged.
     */
    @Override
    public void refresh(CategoryDefaultArticle categoryDefaultArticle, boolean isFirst) {
        try {

            mCurrentCategory = categoryDefaultArticle;
            update(LoadListObjectType.REFRESH);

        } catch (Exception e) {
            UserLog.e(TAG, "refresh error !!", e);
        }
    }

    /**
     * Holds the search parameters whose map becomes the request for each fetch; it is replaced by
     * refresh and updated with the keyword on every load.
     */
    protected CategoryDefaultArticle mCurrentCategory;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        try {
            // Built before the header so the header can show its starting state from it; any
            // category set by refresh before the view existed is overwritten here.
            mCurrentCategory = new CategoryDefaultArticle();
            mCurrentCategory.init(CategoryDefaultArticle.CategoryDefaultType.searchCategory, FeedType.powerreview, getContext());

            View view = inflater.inflate(R.layout.basic_list_layout, container, false);

            listView = (ListView) view.findViewById(R.id.list_view);
            // The -1 resource is never inflated; getView creates each row itself.
            adapter = new PowerReviewAdapter(getActivity(), -1);
            swipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_layout);
            swipeLayout.setColorSchemeResources(R.color.swipe_color1, R.color.swipe_color2);

            // header filter
            if (listView.getHeaderViewsCount() == 0) {
                reviewSearchFilterView = new ReviewFilterView(getActivity());
                reviewSearchFilterView.setBackgroundColor(getResources().getColor(R.color.white));;
                reviewSearchFilterView.setRefreshSetter(this);
                reviewSearchFilterView.updateData(mCurrentCategory);
                listView.addHeaderView(reviewSearchFilterView);
            }

            listView.setAdapter(adapter);

            // Connects the adapter, swipe layout and list to the base class, which calls
            // updatePullToRefresh to load pages.
            initPullViewLatest(adapter, swipeLayout, listView, null, updatePullToRefresh, true, true, false);

            return view;
        } catch (Exception e) {
            UserLog.e(TAG, "on create view error !!", e);
            // A creation failure is logged, and null is returned, so no view is shown.
            return null;
        }
    }

    private ListView listView = null;
    private ReviewFilterView reviewSearchFilterView = null;

    private PowerReviewAdapter adapter = null;

    private SwipeRefreshLayout swipeLayout = null;

    /**
     * The base class calls onWhatShouldDo for each page and onAfterShouldDo once that load is
     * done.
     */
    private IUpdatePullToRefresh<Feed> updatePullToRefresh = new IUpdatePullToRefresh<Feed>() {
        @Override
        public GetResult<Feed> onWhatShouldDo(String cursor, boolean isLimit) {
            try {
                // The keyword comes from SearchResultTagFragment at each load, so the latest
                // search text is used even when the category is unchanged.
                mCurrentCategory.setSearch(SearchResultTagFragment.getCurrentKeyword());
                Map<RequestGetArticles, Object> map = mCurrentCategory.getMap();
                if (map != null) {
                    // A cursor is added only when it is non-empty; without one, the request is for
                    // the first page.
                    if (!TextUtils.isEmpty(cursor)) {
                        map.put(RequestGetArticles.cursor, cursor);
                    }
                }

                return FeedManager.getInstance().getFeeds(
                        BasicDataManager.getInstance().getToken(), map);
            } catch (NetworkErrorException e) {
                UserLog.w(TAG, "get feeds network error", e);
            } catch (Exception e) {
                UserLog.e(TAG, "on what should do error !!", e);
            }
            // Returns null after any caught error, with network errors logged at warning level.
            return null;
        }

        @Override
        public void onAfterShouldDo() {
            try {
                if (adapter != null) {
                    // With zero results the adapter is still empty after the load, so one
                    // NoResultData is added and rendered as SearchNoResultView; as the count is
                    // then 1, later loads that find it non-empty add no second placeholder.
                    if (adapter.getCount() == 0) {
                        adapter.add(new NoResultData());
                    }
                }

            } catch (Exception e) {
                UserLog.e(TAG, "on after should do error !!", e);
            }
        }
    };

    /**
     * Smooth-scrolls toward the first row, then 200 ms later snaps there with setSelection, in
     * case the animation stops short; the page position is ignored.
     */
    @Override
    public void onScrollingToTop(final int currentPagePosition) {
        if (listView == null) {
            return;
        }

        listView.smoothScrollToPosition(0);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                listView.setSelection(0);
            }
        }, 200);
    }

    /**
     * Empty: no refresh-finish listener is stored or called.
     */
    @Override
    public void setRefreshFinishListener(IRefreshFinishListener setter) {

    }

    /**
     * Placeholder that passes as a PowerReview in the Feed adapter and is detected by instanceof.
     */
    private class NoResultData extends PowerReview {
    }

    private class PowerReviewAdapter extends ArrayAdapter<Feed> {
        public PowerReviewAdapter(Context context, int resource) {
            super(context, resource);
        }

        /**
         * Placeholder rows are type 0 and reviews are type 1; declaring two types keeps ListView
         * from handing a no-result view to a review row for reuse.
         */
        @Override
        public int getItemViewType(int position) {
            if (getItem(position) instanceof NoResultData) return 0;
            return 1;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public View getView(int position, View covertView, ViewGroup parent) {
            try {
                if (getItemViewType(position) == 0) {
                    // The no-result view is created new on every call and never recycled.
                    return new SearchNoResultView(getContext());
                }

                // The recycler owner and the white background are set only on a new
                // SimplePowerReviewView; recycled views keep them.
                if (covertView == null) {
                    covertView = new SimplePowerReviewView(getContext());
                    ((SimplePowerReviewView)covertView).setRecycledImageUtils(SearchResultPowerReviewFragment.this);
                    covertView.setBackgroundColor(getResources().getColor(R.color.white));
                }

                // Every item other than the placeholder goes to updateData as a plain Feed, with
                // no check of its subtype.
                Feed feed = getItem(position);
                ((SimplePowerReviewView) covertView).updateData(feed);

                return covertView;
            } catch (Exception e) {
                UserLog.e(TAG, "get view error !!", e);
            }

            // After an exception, the row becomes the view from StaticUtils.getEmptyGoneView
            // instead of null.
            return StaticUtils.getEmptyGoneView(getContext());
        }
    }
}
