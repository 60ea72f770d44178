/*
 * Shows mini-review search results in a list headed by a ReviewFilterView. A
 * CategoryDefaultArticle holds the filter state. The header reports changes through refresh(),
 * which swaps in the new category and reloads. Each page request takes its keyword from
 * SearchResultTagFragment.getCurrentKeyword(), adds the cursor and fetches feeds. An empty result
 * gets a NoResultData placeholder, drawn as SearchNoResultView. onCreateView requests no load
 * itself.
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
import com.ui.monyapp.article.combinedview.SimpleMiniReviewView;
import com.ui.monyapp.filter.CategoryDefaultArticle;
import com.ui.monyapp.filter.ReviewFilterView;
import com.ui.monyapp.search.view.SearchNoResultView;
import com.ui.monyapp.view.PagerSlidingTabStrip;

import java.util.Map;

import me.velmevex.library.entity.article.Feed;
import me.velmevex.library.entity.article.MiniReview;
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

public class SearchResultMiniReviewFragment extends BaseListFragment<Feed, ListView> implements IRefreshListener, PagerSlidingTabStrip.OnScrollingToTopListener {
    private static final String TAG = "SearchResultMiniReviewFragment";
    private ListView listView = null;
    private MiniReviewAdapter adapter = null;
    /**
     * Current filter and search state; the page loader reads its request map from it.
     */
    protected CategoryDefaultArticle mCurrentCategory = null;
    private ReviewFilterView reviewSearchFilterView = null;
    private SwipeRefreshLayout swipeLayout = null;

    @Override
    public void refresh(CategoryDefaultArticle object, boolean isRefresh) {
        try {
            mCurrentCategory = object;
            update(LoadListObjectType.REFRESH);
        } catch (Exception e) {
            UserLog.e(TAG, "refresh error !!", e);
        }
    }
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        try {
            // Starts with the search-category defaults for the minireview feed type.
            mCurrentCategory = new CategoryDefaultArticle();
            mCurrentCategory.init(CategoryDefaultArticle.CategoryDefaultType.searchCategory, FeedType.minireview, getContext());

            View v = inflater.inflate(R.layout.basic_list_layout, container, false);
            listView = (ListView) v.findViewById(R.id.list_view);
            adapter = new MiniReviewAdapter(getActivity(), -1);
            swipeLayout = (SwipeRefreshLayout) v.findViewById(R.id.swipe_layout);
            swipeLayout.setColorSchemeResources(R.color.swipe_color1, R.color.swipe_color2);

            // The filter header is added only when the list has no header yet, so the list never
            // gets two of them.
            if (listView.getHeaderViewsCount() == 0) {
                reviewSearchFilterView = new ReviewFilterView(getActivity());
                reviewSearchFilterView.setBackgroundColor(getResources().getColor(R.color.white));
                reviewSearchFilterView.setRefreshSetter(this);
                reviewSearchFilterView.updateData(mCurrentCategory);
                listView.addHeaderView(reviewSearchFilterView);
            }

            listView.setAdapter(adapter);

            // Hands the adapter, swipe layout, list and page loader to the base class.
            initPullViewLatest(adapter, swipeLayout, listView, null,
                    updatePullToRefresh,
                    true,
                    true,
                    false);
            return v;
        } catch (Exception e) {
            UserLog.e(TAG, "on create view error !!", e);
        }

        return null;
    }

    @Override
    public void setRefreshFinishListener(final IRefreshFinishListener iRefreshFinishListener) {

    }


    /**
     * Same top-scroll as the goods tab: a smooth scroll, then a jump to row 0 after 200 ms to land
     * exactly at the top.
     */
    @Override
    public void onScrollingToTop(final int currentPagePosition) {
        if (listView == null) {
            return;
        }
        listView.smoothScrollToPosition(0);
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run()
            {
                listView.setSelection(0);
            }
        }, 200);
    }

    /**
     * Draws the placeholder as SearchNoResultView (type 0) and every other feed as a
     * SimpleMiniReviewView (type 1).
     */
    private class MiniReviewAdapter extends ArrayAdapter<Feed> {
        public MiniReviewAdapter(final Context context, final int textViewResourceId) {
            super(context, textViewResourceId);
        }
        @Override
        public int getItemViewType(final int position) {
            if (getItem(position) instanceof NoResultData) {
                return 0;
            }

            return 1;
        }

        @Override
        public View getView(final int position, View convertView, final ViewGroup parent) {
            try {
                if (getItemViewType(position) == 0) {
                    return new SearchNoResultView(getContext());
                }

                // Only a recycled SimpleMiniReviewView is reused; a new one gets this fragment for
                // image recycling and a white background.
                if(!(convertView instanceof SimpleMiniReviewView)) {
                    SimpleMiniReviewView simpleMiniReviewView = new SimpleMiniReviewView(getContext());
                    convertView = simpleMiniReviewView;
                    simpleMiniReviewView.setRecycledImageUtils(SearchResultMiniReviewFragment.this);
                    convertView.setBackgroundColor(getResources().getColor(R.color.white));
                }
                // A feed that is not a MiniReview is not bound, so the row shows whatever the view
                // already held.
                if (getItem(position) instanceof MiniReview) {
                    ((SimpleMiniReviewView)convertView).updateData((MiniReview) getItem(position));
                }

                return convertView;
            } catch (Exception e) {
                UserLog.e(TAG, "get view error !!", e);
                return StaticUtils.getEmptyGoneView(getContext());
            }
        }

        @Override
        public int getViewTypeCount() {
            return 2 ;
        }
    }

    private IUpdatePullToRefresh<Feed> updatePullToRefresh = new IUpdatePullToRefresh<Feed>() {
        @Override
        public GetResult<Feed> onWhatShouldDo(String cursor, boolean isRefresh) {
            try {
                // The keyword comes from the static current keyword of SearchResultTagFragment, so
                // every search tab queries the same term.
                mCurrentCategory.setSearch(SearchResultTagFragment.getCurrentKeyword());
                Map<RequestGetArticles, Object> tempMap = mCurrentCategory.getMap();

                // If the category has no map, the cursor is not added and the request goes out
                // with the null map.
                if (tempMap != null) {
                    if (!TextUtils.isEmpty(cursor)) {
                        tempMap.put(RequestGetArticles.cursor, cursor);
                    }
                }

                return FeedManager.getInstance().getFeeds(BasicDataManager.getInstance().getToken(), tempMap);
            } catch (NetworkErrorException e) {
                UserLog.w(TAG, "get feeds network error", e);
            } catch (Exception e) {
                UserLog.e(TAG, "on what should do error !!", e);
            }
            // Network and other errors are logged, and null is returned as the page result.
            return null;
        }
        @Override
        public void onAfterShouldDo() {
            try {
                // When a load leaves the adapter empty, one placeholder row is added so the
                // no-result view appears.
                if (SearchResultMiniReviewFragment.this.adapter != null && SearchResultMiniReviewFragment.this.adapter.getCount() == 0) {
                    SearchResultMiniReviewFragment.this.adapter.add(new NoResultData());
                }
            } catch (Exception e) {
                UserLog.e(TAG, "on after should do error !!", e);
            }
        }
    };

    /**
     * Marker subclass of MiniReview detected by instanceof in MiniReviewAdapter.
     */
    private class NoResultData extends MiniReview {
    }
}
