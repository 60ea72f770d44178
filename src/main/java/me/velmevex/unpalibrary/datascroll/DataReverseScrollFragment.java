/*
 * Shows a pull-to-refresh ListView whose rows are loaded page by page through a
 * QueryReverseController, with each loaded page placed at the top of the list. onCreateView
 * inflates the layout and lets the subclass register its row view classes. It then builds the
 * adapter and gives the controller the three update callbacks, the list view for its
 * auto-load-on-scroll setup, and this fragment as scroll listener. Each refresh runs the callbacks
 * in order: show the spinner, fetch with requestData using the previous cursor, then convert with
 * getSeparatedDataList and prepend to the adapter. Subclasses supply the layout, the row classes,
 * the fetch, the conversion and a completion hook.
 */
package me.velmevex.unpalibrary.datascroll;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ui.monyapp.R;

import java.util.ArrayList;
import java.util.List;

import me.velmevex.library.network.result.GetResult;
import me.velmevex.unpalibrary.base.fragment.RecycledImageFragment;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeData;
import me.velmevex.unpalibrary.datascroll.util.DisplayItemListAdapter;
import me.velmevex.unpalibrary.datascroll.util.QueryReverseController;
import me.velmevex.unpalibrary.utils.DLog;

public abstract class DataReverseScrollFragment<DATA> extends RecycledImageFragment implements View.OnTouchListener, QueryReverseController.IScrollEventListener {

    private static final String TAG = "DataReverseScrollFragment";

    private QueryReverseController<DATA> queryController = new QueryReverseController<>();

    private ListView listView = null;

    /**
     * Row view classes given to the adapter in onCreateView, so they must be registered by
     * setHeterogeneousUsingListViewItem before the adapter is built.
     */
    private List<Class<? extends View>> displayItemViewList = new ArrayList();

    private DisplayItemListAdapter displayItemListAdapter = null;

    private SwipeRefreshLayout swipeLayout = null;

    /**
     * Set by update or updateWithoutProgressbar just before each refresh and read in
     * onBeforeShouldDo; a swipe goes through update, so swipe refreshes always show the spinner.
     */
    private boolean showProgress = true;


    /**
     * The callback set the controller runs for each load: before, fetch, then after.
     */
    private QueryReverseController.IUpdateFunction<DATA> refreshFunction = new QueryReverseController.IUpdateFunction<DATA>() {

        @Override
        public void onBeforeShouldDo(boolean isFirst) {

            DLog.d(TAG, "on before should do!!");

            try {

                if(swipeLayout != null && showProgress) {

                    // Posted so the change runs on the view's message queue; disabling the layout
                    // keeps a second swipe from starting another refresh while one is loading.
                    swipeLayout.post(new Runnable() {
                        @Override
                        public void run() {
                            swipeLayout.setRefreshing(true);
                            swipeLayout.setEnabled(false);
                        }
                    });
                }

            } catch(Exception e) {

                DLog.e(TAG, "update error on before should do", e);
            }
        }

        @Override
        public GetResult<DATA> onWhatShouldDo(boolean isFirst, final String previousCursor) {

            DLog.d(TAG, "on what should do!! is first : " + isFirst + ", previous cursor : " + previousCursor);

            try {

                return requestData(isFirst, previousCursor);

            } catch(Exception e) {

                DLog.e(TAG, "on what should do error", e);
                // A failed fetch is logged and handed back to the controller as a null result
                // instead of being thrown.
                return null;
            }
        }

        @Override
        public void onAfterShouldDo(boolean isFirst, boolean isLast, final List<DATA> dataList) {

            DLog.d(TAG, "on after should do!! dataList size : " + (dataList != null ? dataList.size() : "empty"));

            try {

                List<IBaseHomeData> separatedDataList = getSeparatedDataList(isFirst, isLast, dataList);

                if(separatedDataList != null) {

                    // A first page replaces everything already shown; later pages are added to the
                    // existing rows.
                    if(isFirst == true) {

                        displayItemListAdapter.clear();
                    }

                    // reverse list: each item goes to the top
                    for(IBaseHomeData data : separatedDataList) {

                        displayItemListAdapter.insert(data, 0);
                    }

                    // One notify after all inserts, so the list redraws once per page.
                    displayItemListAdapter.notifyDataSetChanged();
                }

                if(swipeLayout != null) {

                    // The spinner is cleared and swiping re-enabled after 500 ms, even when the
                    // conversion returned null.
                    swipeLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            swipeLayout.setEnabled(true);
                            swipeLayout.setRefreshing(false);
                        }
                    }, 500);
                }

                onUpdated(true, isFirst);

            } catch(IllegalStateException e) {

                DLog.w(TAG, "activity already closed..", e);

                onUpdated(false, isFirst);

            } catch(Exception e) {

                DLog.e(TAG, "update error onAfterShouldDo", e);

                onUpdated(false, isFirst);
            }
        }
    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        ViewGroup rootView = null;

        try {

            int resId = getLayoutResourceId();

            // Zero or a negative id from the subclass selects the default reverse-list layout.
            if(resId <= 0) {

                resId = R.layout.home_reverse_list_fragment_layout;
            }

            rootView = (ViewGroup) inflater.inflate(resId, container, false);

            swipeLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_layout);
            listView = (ListView) rootView.findViewById(R.id.list_view);

            if(swipeLayout != null) {

                swipeLayout.setColorSchemeResources(R.color.swipe_color1, R.color.swipe_color2);

                swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

                    @Override
                    public void onRefresh() {

                        update();
                    }
                });
            }

            // Must come before the adapter is created, because the adapter receives
            // displayItemViewList here.
            setHeterogeneousUsingListViewItem();

            displayItemListAdapter = new DisplayItemListAdapter(getActivity(), -1, displayItemViewList);
            displayItemListAdapter.setRecycledImageUtils(this);

            listView.setAdapter(displayItemListAdapter);
            listView.setHorizontalScrollBarEnabled(false);
            listView.setVerticalScrollBarEnabled(false);

            queryController.setUpdateFunction(refreshFunction);
            queryController.setAutoLoadNextOnScroll(listView);
            queryController.setScrollEventListener(this);

        } catch(Exception e) {

            // On failure the error is logged and the root view is still returned, possibly only
            // partly wired, or null if inflation itself failed.
            DLog.e(TAG, "on create view error", e);
        }

        return rootView;
    }

    protected DisplayItemListAdapter getListAdapter() {

        return displayItemListAdapter;
    }

    /**
     * Keeps each class at most once; a duplicate is only logged, and the list is recreated if it
     * is null.
     */
    protected void addListViewItemClass(Class<? extends View> itemViewClass) {

        if(displayItemViewList == null) {

            displayItemViewList = new ArrayList<Class<? extends View>>();
        }

        if(displayItemViewList.contains(itemViewClass) == false) {

            displayItemViewList.add(itemViewClass);

        } else {

            DLog.d(TAG, "class(" + itemViewClass.getSimpleName() + ") is already contains.");
        }
    }

    protected ListView getListView() {

        return listView;
    }

    /**
     * Starts a REFRESH load like update, but without showing the spinner.
     */
    protected void updateWithoutProgressbar() {

        showProgress = false;

        if(queryController != null) {

            queryController.update(QueryReverseController.LoadType.REFRESH);
        }
    }

    protected void update() {

        showProgress = true;

        if(queryController != null) {

            queryController.update(QueryReverseController.LoadType.REFRESH);
        }
    }

    /**
     * Allows only one header call: returns false if the list already has any header. The adapter
     * is detached and reattached so the list picks up the new header.
     */
    public boolean addHeaderView(View headerView) {

        if(listView == null || headerView == null) {

            return false;
        }

        if(listView.getHeaderViewsCount() > 0) {

            return false;
        }

        listView.setAdapter(null);

        headerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        listView.addHeaderView(headerView);

        listView.setAdapter(displayItemListAdapter);

        return true;
    }

    /**
     * Null entries are skipped; true is returned even if every entry was null and nothing was
     * added.
     */
    public boolean addHeaderViewList(List<View> headerViewList) {

        if(listView == null || headerViewList == null) {

            return false;
        }

        if(listView.getHeaderViewsCount() > 0) {

            return false;
        }

        listView.setAdapter(null);

        for(View v : headerViewList) {

            if(v == null) {

                continue;
            }

            v.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
            listView.addHeaderView(v);
        }

        listView.setAdapter(displayItemListAdapter);

        return true;
    }

    /**
     * Unlike headers, any number of footers may be added.
     */
    public boolean addFooterView(View footerView) {

        if(listView == null || footerView == null) {

            return false;
        }

        listView.setAdapter(null);

        footerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        listView.addFooterView(footerView);

        listView.setAdapter(displayItemListAdapter);

        return true;
    }

    public boolean removeFooterView(View footerView) {

        if(listView == null || footerView == null) {

            return false;
        }

        listView.setAdapter(null);

        listView.removeFooterView(footerView);

        listView.setAdapter(displayItemListAdapter);

        return true;
    }

    /**
     * Appends to the bottom, unlike loaded pages, which are prepended.
     */
    public void addData(IBaseHomeData data) {

        try {

            if(displayItemListAdapter != null) {

                if(data != null) {

                    displayItemListAdapter.add(data);
                    displayItemListAdapter.notifyDataSetChanged();
                }
            }

        } catch(Exception e) {

            DLog.e(TAG, "insert data error", e);
        }
    }

    /**
     * A negative position is ignored; a position past the end is clamped, so with 3 rows and
     * position 7 the item goes in at index 3.
     */
    public void insertData(IBaseHomeData data, int position) {

        try {

            if(displayItemListAdapter != null) {

                if(data != null) {

                    if(position < 0) {

                        return;
                    }

                    int listSize = displayItemListAdapter.getCount();
                    int pos = position;

                    if(listSize < position) {

                        pos = listSize;
                    }

                    displayItemListAdapter.insert(data, pos);
                    displayItemListAdapter.notifyDataSetChanged();
                }
            }

        } catch(Exception e) {

            DLog.e(TAG, "insert data error", e);
        }
    }

    /**
     * Null data, or no adapter yet, is a no-op; errors are logged, not thrown.
     */
    public void removeData(IBaseHomeData data) {

        try {

            if(displayItemListAdapter != null) {

                if(data != null) {

                    displayItemListAdapter.remove(data);
                    displayItemListAdapter.notifyDataSetChanged();
                }
            }

        } catch(Exception e) {

            DLog.e(TAG, "remove data error", e);
        }
    }

    /**
     * Return zero or less to use the default layout.
     */
    protected abstract int getLayoutResourceId();

    /**
     * Expected to call addListViewItemClass for every row view type the converted data needs.
     */
    protected abstract void setHeterogeneousUsingListViewItem();

    /**
     * Called after each page is applied; success is false when applying the page threw.
     */
    protected abstract void onUpdated(boolean success, boolean isFirst);

    /**
     * Runs inside onWhatShouldDo; any exception it throws is logged and turned into a null result.
     */
    protected abstract GetResult<DATA> requestData(boolean isFirst, String previousCursor);

    /**
     * Returning null leaves the adapter untouched, even on a first page.
     */
    protected abstract List<IBaseHomeData> getSeparatedDataList(boolean isFirst, boolean isLast, List<DATA> dataList);

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // Returns false so touches are never consumed and still reach the view.
        return false;
    }
}
