/*
 * Shows beauty-tip feed results for the current search keyword in a pull-to-refresh list with a
 * filter header on top. onCreateView sets up a search-type category, the header, the adapter and
 * the pull handler. On each load, updatePullToRefresh copies the keyword from
 * SearchResultTagFragment into the category's request map, adds the paging cursor and fetches
 * feeds. If a load leaves the list empty, a placeholder item is added that the adapter draws as a
 * no-result view. refresh swaps in a new category from the filter and reloads. Scroll-to-top
 * requests from the tab strip bring the list back to its first row.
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
import com.ui.monyapp.article.combinedview.SimpleBeautyTipView;
import com.ui.monyapp.filter.BeautyTipFilterView;
import com.ui.monyapp.filter.CategoryDefaultArticle;
import com.ui.monyapp.search.view.SearchNoResultView;
import com.ui.monyapp.view.PagerSlidingTabStrip;

import java.util.Map;

import me.velmevex.library.entity.article.BeautyTip;
import me.velmevex.library.entity.article.Feed;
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

public class SearchResultBeautyTipFragment extends BaseListFragment<Feed, ListView> implements IRefreshListener, PagerSlidingTabStrip.OnScrollingToTopListener {
    private static final String TAG = "SearchResultBeautyTipFragment";

    private ListView listView                           = null;
    private BeautyTipAdapter adapter                    = null;
    private BeautyTipFilterView beautyTipSearchFilterView  = null;

    /**
     * Source of request parameters for every load. It is replaced by refresh and rebuilt on each
     * onCreateView.
     */
    private CategoryDefaultArticle mCurrentCategory     = null;
    private SwipeRefreshLayout swipeLayout              = null;

    @Override
    public void refresh(CategoryDefaultArticle categoryDefaultArticle, boolean needResetInitPopup) {
        try {
            // The category is replaced before update runs, so the reload already uses the new
            // filter.
            mCurrentCategory = categoryDefaultArticle;
            update(LoadListObjectType.REFRESH);

        } catch (Exception e) {
            UserLog.e(TAG, "refresh error !!", e);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            // A fresh category is initialised for the search type and the beauty-tip feed on each
            // view creation, so earlier filter choices are not carried over.
            mCurrentCategory = new CategoryDefaultArticle();
            mCurrentCategory.init(CategoryDefaultArticle.CategoryDefaultType.searchCategory, FeedType.beautytip, getContext());

            View view = inflater.inflate(R.layout.basic_list_layout, container, false);

            listView = (ListView) view.findViewById(R.id.list_view);
            adapter = new BeautyTipAdapter(getActivity(), -1);

            swipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_layout);
            swipeLayout.setColorSchemeResources(R.color.swipe_color1, R.color.swipe_color2);

            // The header is added only when the list has none, which stops repeated setup from
            // stacking a second filter header.
            if (listView.getHeaderViewsCount() == 0) {
                beautyTipSearchFilterView = new BeautyTipFilterView(getActivity());
                beautyTipSearchFilterView.setBackgroundColor(getResources().getColor(R.color.white));
                // The header is given this fragment as its refresh target, so filter changes come
                // back through refresh.
                beautyTipSearchFilterView.setRefreshSetter(this);
                beautyTipSearchFilterView.updateData(mCurrentCategory);
                listView.addHeaderView(beautyTipSearchFilterView);
            }

            listView.setAdapter(adapter);
            // Hands the adapter, swipe layout and list to the base class together with
            // updatePullToRefresh, which does the actual loading.
            initPullViewLatest(adapter, swipeLayout, listView, null, updatePullToRefresh, true, true, false);

            return view;
        } catch (Exception e) {
            UserLog.e(TAG, "on create view error !!", e);
        }
        return null;
    }

    private IUpdatePullToRefresh<Feed> updatePullToRefresh = new IUpdatePullToRefresh<Feed>() {
        @Override
        public GetResult<Feed> onWhatShouldDo(String type, boolean isRefreshedFirstDatum) {
            try {
                // The keyword is read again on every load, so a new search term takes effect on
                // the next refresh without rebuilding the category.
                mCurrentCategory.setSearch(SearchResultTagFragment.getCurrentKeyword());
                Map<RequestGetArticles, Object> map = mCurrentCategory.getMap();
                // An empty type adds no cursor, and a null map is passed on without one.
                if (map != null && !TextUtils.isEmpty(type)) {
                    map.put(RequestGetArticles.cursor, type);
                }
                return FeedManager.getInstance().getFeeds(BasicDataManager.getInstance().getToken(), map);
            } catch (NetworkErrorException e) {
                UserLog.w(TAG, "get feeds network error", e);

            } catch (Exception e) {
                UserLog.e(TAG, "on what should do error !!", e);
            }
            // Both error paths return null, so the load yields no result instead of throwing.
            return null;
        }

        @Override
        public void onAfterShouldDo() {
            try {
                // Runs after a load; an empty adapter gets one NoResultData item so the no-result
                // view appears instead of a blank list.
                if (adapter != null && adapter.getCount() == 0) {
                    adapter.add(new NoResultData());
                }
            } catch (Exception e) {
                UserLog.e(TAG, "on after should do error !!", e);
            }
        }
    };

    @Override
    public void setRefreshFinishListener(IRefreshFinishListener refreshFinishListener) {

    }

    @Override
    public void onScrollingToTop(int pagePosition) {
        if (listView == null) {
            return;
        }

        // The smooth scroll starts the motion; the setSelection posted 200 ms later lands exactly
        // on row 0 in case the smooth scroll stops short.
        listView.smoothScrollToPosition(0);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                listView.setSelection(0);
            }
        }, 200L);
    }

    /**
     * Marker item for the empty state. It extends BeautyTip only so it can sit in the Feed-typed
     * adapter.
     */
    private class NoResultData extends BeautyTip {

    }

    private class BeautyTipAdapter extends ArrayAdapter<Feed> {
        /**
         * Callers pass -1 as the resource; getView builds every row itself, so the base class
         * never inflates it.
         */
        public BeautyTipAdapter(Context context, int resource) {
            super(context, resource);
        }

        @Override
        public int getItemViewType(int position) {
            // Type 0 is the no-result placeholder and type 1 is every real feed item, matching the
            // count of 2 below.
            if (getItem(position) instanceof NoResultData) {
                return 0;
            }
            return 1;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            try {
                // The placeholder returns before the BeautyTip check below; NoResultData is also a
                // BeautyTip and would otherwise be bound as a normal tip. A new view is created
                // each time rather than recycled.
                if (getItemViewType(position) == 0) {
                    return new SearchNoResultView(getContext());
                }

                // A recycled view is reused only if it is already a SimpleBeautyTipView; anything
                // else is replaced with a new, configured one.
                if (!(convertView instanceof SimpleBeautyTipView)) {
                    SimpleBeautyTipView beautyTipItemView = new SimpleBeautyTipView(getContext());
                    beautyTipItemView.setRecycledImageUtils(SearchResultBeautyTipFragment.this);
                    beautyTipItemView.setBackgroundColor(getResources().getColor(R.color.white));
                    convertView = beautyTipItemView;
                }

                // Only BeautyTip items are bound. A non-BeautyTip feed item is returned without
                // new data set on the view.
                if (getItem(position) instanceof BeautyTip) {
                    ((SimpleBeautyTipView) convertView).updateData((BeautyTip) getItem(position));
                }

                return convertView;
            } catch (Exception e) {
                UserLog.e(TAG, "get view error !!", e);
            }
            // On error an empty, gone view is returned so the list still gets a non-null row.
            return StaticUtils.getEmptyGoneView(getContext());
        }
    }
}
