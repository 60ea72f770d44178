/*
 * Shows a scrolling grid of issues that is loaded page by page, filtered by the issue type passed
 * in the arguments (hot by default) and always by the "all" category. onCreateView inflates the
 * layout and hands it to the base list fragment. It then passes the swipe layout, grid, adapter,
 * progress bar and the UpdatePullToRefreshView helper to initPullViewLatest, and starts a refresh
 * when getFirst() reports a first load. For each page, the helper builds a request of at most ten
 * issues and fetches it through IssueManager with the session token. When a load ends, the helper
 * hides the loading layout and the top progress bar. Tapping a tile opens a page for the issue's
 * connected uuid, and a scroll-to-top request from the tab strip smooth-scrolls the grid and then
 * snaps it to the first item.
 */
package com.ui.monyapp.sns.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ui.monyapp.R;
import com.ui.monyapp.StaticUtils;
import com.ui.monyapp.browserfragment.HomeHotIssueView;
import com.ui.monyapp.command.openactivity.CommandOpenPageActivity;
import com.ui.monyapp.view.PagerSlidingTabStrip;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import me.velmevex.library.entity.home.Issue;
import me.velmevex.library.entity.request.type.RequestGetIssues;
import me.velmevex.library.entity.type.IssueCategory;
import me.velmevex.library.entity.type.IssueType;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.network.manager.IssueManager;
import me.velmevex.library.network.result.GetResult;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.base.fragment.BaseListFragment;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.base.iface.IUpdatePullToRefresh;
import me.velmevex.unpalibrary.type.LoadListObjectType;
import me.velmevex.unpalibrary.utils.DLog;

public class ShowAllIssuesFragment extends BaseListFragment<Issue, ListView> implements PagerSlidingTabStrip.OnScrollingToTopListener {
    private static final String TAG = ShowAllIssuesFragment.class.getSimpleName();
    /**
     * Created in onCreateView and given to initPullViewLatest; its items are read back on tap, and
     * onDestroy clears it and drops the reference.
     */
    private IssueAdapter mAvailableAdapter = null;
    private GridView mGridView = null;
    private SwipeRefreshLayout swipeLayout = null;
    private View pageLoadingViewLayout = null;
    /**
     * Holds the fragment only weakly, so a pending load does not keep a destroyed fragment alive.
     */
    private UpdatePullToRefreshView mUpdatePullToRefreshView = null;

    private IssueType issueType = IssueType.hot;
    /**
     * Nothing in this class reassigns the category, so every request asks for all categories.
     */
    private IssueCategory issueCategory = IssueCategory.all;

    @SuppressWarnings("unchecked")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle arg = getArguments();
        // A bundle without a type, or with a null one, keeps the hot default.
        if (arg != null && arg.getParcelable(IssueType.class.getSimpleName()) != null) issueType = (IssueType) arg.getParcelable(IssueType.class.getSimpleName());
        // The view is inflated without attaching it; the inflated layout is then passed to the
        // base class as its container, and the view the base class returns replaces it.
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.show_all_issues_fragment_single_column_layout, container, false);
        if (rootView != null) {
            rootView = (ViewGroup) super.onCreateView(inflater, rootView, savedInstanceState);
        }

        // If the base class returns null, none of the views are wired and null is returned.
        if (rootView != null) {
            try {
                swipeLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_layout);
                mGridView = (GridView) rootView.findViewById(R.id.grid_view);
                swipeLayout.setColorSchemeResources(R.color.swipe_color1, R.color.swipe_color2);
                pageLoadingViewLayout = rootView.findViewById(R.id.page_loading_view_layout);
                mUpdatePullToRefreshView = new UpdatePullToRefreshView(ShowAllIssuesFragment.this);

                //初始化畫面顯示
                mAvailableAdapter = new IssueAdapter(getActivity(), ShowAllIssuesFragment.this, issueType);
                mGridView.setAdapter(mAvailableAdapter);
                mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        try {
                            // Taps are ignored while a load is running.
                            if (isProgress()) return;
                            Issue item = mAvailableAdapter.getItem(position);
                            // Every issue type opens the same page command, keyed only by the
                            // connected uuid.
                            new CommandOpenPageActivity(getActivity(), item.getConnectedUuid()).execute();
                        } catch (Exception ex) {
                            DLog.e(TAG, " mGridView.onItemClick()", ex);
                        }
                    }
                });
                final View progressBar = rootView.findViewById(R.id.progressbar);
                // The helper supplies the data, and the progress bar found above is the one
                // toggled during loads.
                initPullViewLatest(mAvailableAdapter, swipeLayout, mGridView, progressBar, mUpdatePullToRefreshView, true, true, false);
                mGridView.setHorizontalScrollBarEnabled(false);
                mGridView.setVerticalScrollBarEnabled(false);
                // The progress bar is shown before the first fetch; onAfterShouldDo hides it once
                // that fetch finishes.
                togglePrgressBar(true);
                if (isStartWithRefresh()) update(LoadListObjectType.REFRESH);
            } catch (Exception ex) {
                DLog.e(TAG, " onCreateView()", ex);
            }
        }
        return rootView;
    }

    /**
     * Has a side effect beyond its answer: it shows the progress bar, then returns getFirst().
     * Subclasses can override it to change whether a refresh starts on view creation.
     */
    protected boolean isStartWithRefresh() {
        togglePrgressBar(true);
        if (getFirst()) {
            return true;
        }
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (mAvailableAdapter != null) {
                mAvailableAdapter.clear();
                mAvailableAdapter = null;
            }
            if (mGridView != null) {
                mGridView.setOnItemClickListener(null);
                mGridView = null;
            }
            if (swipeLayout != null) swipeLayout = null;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onScrollingToTop(int currentPagePosition) {
        try {
            if (mGridView == null) {
                DLog.d(TAG, "list view is null");
                return;
            }
            mGridView.smoothScrollToPosition(0);
            //平滑捲動後再直接跳到頂端
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (mGridView != null) mGridView.setSelection(0);
                    } catch (Exception ex) {
                        DLog.w(TAG, "on scrolling to top error !!", ex);
                    }
                }
            }, 200L);
        } catch (Exception ex) {
            DLog.e(TAG, "on scrolling to top error !!", ex);
        }
    }

    //UpdatePullToRefresh class if you want to use the UpdatePullToRefresh , you must implement the IUpdatePullToRefresh<T> and implement the onWhatShouldDo (), onAfterShouldDo () the two methods.
    private static class UpdatePullToRefreshView implements IUpdatePullToRefresh<Issue> {
        private final WeakReference<ShowAllIssuesFragment> mFragment;

        public UpdatePullToRefreshView(ShowAllIssuesFragment context) {
            mFragment = new WeakReference<ShowAllIssuesFragment>(context);
        }

        //Perform actions.
        @Override
        public GetResult<Issue> onWhatShouldDo(String cursor, boolean isRefresh) {
            try {
                Map<RequestGetIssues, Object> parameters = new HashMap<RequestGetIssues, Object>();
                // Page size: each request asks for at most ten issues.
                parameters.put(RequestGetIssues.limit, 10);
                if (mFragment != null && mFragment.get() != null) {
                    parameters.put(RequestGetIssues.issueCategory, mFragment.get().issueCategory);
                    parameters.put(RequestGetIssues.issueType, mFragment.get().issueType);
                }
                if (!TextUtils.isEmpty(cursor)) parameters.put(RequestGetIssues.cursor, cursor);
                return IssueManager.getInstance().getIssues(BasicDataManager.getInstance().getToken(), parameters);
            } catch (NetworkErrorException ne) {
                DLog.w(TAG, "network error", ne);
            } catch (Exception ex) {
                DLog.e(TAG, " onWhatShouldDo()", ex);
            }
            return null;
        }

        //Like closing the progress bar ....
        @Override
        public void onAfterShouldDo() {
            try {
                if (mFragment.get().pageLoadingViewLayout != null)
                    mFragment.get().pageLoadingViewLayout.setVisibility(View.GONE);
                //上方進度條
                mFragment.get().togglePrgressBar(false);
            } catch (Exception ex) {
                DLog.e(TAG, "on after should do error", ex);
            }
        }
    }

    /**
     * Builds its own tile views in getView, so the layout resource given to ArrayAdapter is -1 and
     * is never inflated.
     */
    private static class IssueAdapter extends ArrayAdapter<Issue> {
        private static final String TAG = IssueAdapter.class.getSimpleName();
        /**
         * Points to the fragment, which the tiles use to load images; it is held weakly, so the
         * adapter does not keep the fragment alive.
         */
        private final WeakReference<IRecycleUtils> iRecycleUtils;
        private final IssueType issueType;

        public IssueAdapter(Context context, IRecycleUtils recycleUtils, IssueType issueType) {
            super(context, -1);
            this.issueType = issueType;
            iRecycleUtils = new WeakReference<IRecycleUtils>(recycleUtils);
        }

        @Override
        public void clear() {
            super.clear();
        }

        @Override
        public void add(Issue object) {
            super.add(object);
        }

        @Override
        public int getCount() {
            return super.getCount();
        }

        @Override
        public Issue getItem(int position) {
            return super.getItem(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            try {
                Issue item = getItem(position);
                // Every issue type is shown as a HomeHotIssueView, whose tap opens the screen for
                // its issue's type. A recycled convertView that is not a HomeHotIssueView (a failed
                // bind's placeholder) is replaced.
                if (!(convertView instanceof HomeHotIssueView)) {
                    convertView = new HomeHotIssueView(getContext());
                    //加入ImageUtils
                    ((HomeHotIssueView) convertView).setRecycledImageUtils(iRecycleUtils.get());
                }
                ((HomeHotIssueView) convertView).updateData(item);
            } catch (Exception ex) {
                DLog.e(TAG, "show all issues fragment getview error", ex);
                // When binding fails, an empty hidden view is returned so the grid still receives
                // a view for that position.
                convertView = StaticUtils.getEmptyGoneView(getContext());
            }
            return convertView;
        }
    }
}
