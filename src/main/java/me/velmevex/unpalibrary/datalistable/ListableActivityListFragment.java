/*
 * Shows a fragment's root data as one ListView built from sections of ListableBaseView that
 * subclasses supply through getListableViews. onCreateView inflates the layout, builds the
 * sections and the adapter, and normally fills the list at once through setViewData. setViewData
 * clears the adapter and asks each section for its rows; rows come back through
 * dataRefreshListener, which appends them and restores the saved scroll position. A swipe,
 * update() or an OK activity result runs an AsyncTask that fetches new root data from
 * OnRefreshDataListener off the main thread and then calls setViewData again. ListableAdapter
 * gives each row class its own view type and creates rows either directly or through the section
 * that owns that position.
 */
package me.velmevex.unpalibrary.datalistable;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ui.monyapp.R;
import com.ui.monyapp.StaticUtils;
import com.ui.monyapp.article.detailview.BottomMenuDetailView;
import com.ui.monyapp.pluszone.activity.PlusEventDetailedActivity;
import com.ui.monyapp.pluszone.fragment.PlusEventDetailedFragment;
import com.ui.monyapp.sns.fragment.PostFragment;

import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.List;

import me.velmevex.library.entity.User;
import me.velmevex.library.entity.article.Feed;
import me.velmevex.library.entity.brand.Brand;
import me.velmevex.library.entity.product.Product;
import me.velmevex.unpalibrary.base.fragment.RecycledImageFragment;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.datalistable.data.SectionBlockSpaceData;
import me.velmevex.unpalibrary.datalistable.data.SectionDoubleLineData;
import me.velmevex.unpalibrary.datalistable.data.SectionHeaderData;
import me.velmevex.unpalibrary.datalistable.data.SectionNormalBlockSpaceData;
import me.velmevex.unpalibrary.datalistable.data.SectionSingleLineData;
import me.velmevex.unpalibrary.datalistable.data.SectionSpaceData;
import me.velmevex.unpalibrary.datalistable.data.SectionTitleSingleLineData;
import me.velmevex.unpalibrary.datalistable.view.ListableBaseView;
import me.velmevex.unpalibrary.datalistable.view.SectionBlockSpaceView;
import me.velmevex.unpalibrary.datalistable.view.SectionDoubleLineView;
import me.velmevex.unpalibrary.datalistable.view.SectionHeaderView;
import me.velmevex.unpalibrary.datalistable.view.SectionNormalBlockSpaceView;
import me.velmevex.unpalibrary.datalistable.view.SectionSingleLineView;
import me.velmevex.unpalibrary.datalistable.view.SectionSpaceView;
import me.velmevex.unpalibrary.datalistable.view.SectionTitleSingleLineView;
import me.velmevex.unpalibrary.datascroll.util.QueryController;
import me.velmevex.unpalibrary.implement.UserLog;
import me.velmevex.unpalibrary.utils.DLog;

/**
 * 섹션별 {@link ListableBaseView} 의 데이터를 ListView 에 표시하는 Fragment.
 * setOnRefreshDataListener 를 통하여 정보를 업데이트 해 준다.
 */
public abstract class ListableActivityListFragment extends RecycledImageFragment implements PostFragment.OnDataUpdatedListener, View.OnTouchListener {

    private static final String TAG = "ListableActivityListFragment";

    /**
     * Subclasses set at most one of these before onCreateView: bottomMenuView is placed as a
     * fragment in the bottom menu frame, and bottomMenuDetailView is used only when bottomMenuView
     * is null.
     */
    protected BottomMenuDetailView<?> bottomMenuDetailView = null;
    protected Fragment bottomMenuView = null;

    /**
     * Stays null when the layout has no swipe_layout view; every use checks for null, so the
     * layout may leave it out.
     */
    private SwipeRefreshLayout swipeLayout = null;

    private ListView listView = null;

    private ListableAdapter mAdapter = null;

    /**
     * Built once in onCreateView and shared with ListableAdapter, which holds it only through a
     * WeakReference; this field keeps it alive.
     */
    private List<ListableBaseView> mViewList = null;

    /**
     * Replaced by the saved Parcelable in onCreateView and by OnRefreshDataListener.refreshData
     * after each update.
     */
    private Object mRootData = null;

    private boolean isSetViewDataAfterGetRootData = false;

    /**
     * Held weakly, so the caller must keep its own strong reference; once the listener is
     * collected, update() leaves mRootData unchanged but still redraws.
     */
    private WeakReference<OnRefreshDataListener> mOnRefreshDataListener = null;

    /**
     * Saved in onPause and setViewData, then restored in onResume and after each section delivers
     * its rows, so a refresh does not jump back to the top.
     */
    private int firstVisiblePosition = 0;

    /**
     * -1 means no custom layout was set, and onCreateView then uses the default listable layout.
     */
    private int fragmentLayoutRes = -1;

    /**
     * Passed to every section's requestViewData; it is true unless setShowViewImmediately(true)
     * was called.
     */
    private boolean usingAsyncTaskOnSetViewFlag = true;

    private IVisibleItemChangeListener visibleItemChangeListener = null;

    public void setOnRefreshDataListener(OnRefreshDataListener listener) {
        this.mOnRefreshDataListener = new WeakReference<>(listener);
    }

    /**
     * Set True is view show without Async Task.
     *
     * @param flag
     */
    protected void setShowViewImmediately(boolean flag) {
        // The stored flag means "use AsyncTask", so it is the inverse of the argument.
        this.usingAsyncTaskOnSetViewFlag = !flag;
    }

    /**
     * 데이터와 함께 그려지는 레이아웃을 설정합니다.
     *
     * @param resourceId fragment resource Id
     */
    protected void setFragmentLayout(int resourceId) {
        // Must be called before onCreateView; the layout needs a list_view id, and also a
        // main_layout RelativeLayout when bottomMenuDetailView is used.
        fragmentLayoutRes = resourceId;
    }

    /**
     * 설정되어질 list View 를 리턴합니다.
     *
     * @return
     */
    protected ListView getListView() {
        return this.listView;
    }

    /**
     * 화면에 셋팅되어질 데이터(파라메터)를 셋팅한다.
     *
     * @param data
     */
    public void setRootData(Object data) {
        // Only stores the value; nothing is redrawn until the next setViewData, for example in
        // onCreateView or after update().
        this.mRootData = data;
    }

    /**
     * 셋팅되어진 데이터(파라메터)를 리턴한다.
     *
     * @return
     */
    public Object getRootData() {
        return this.mRootData;
    }

    public ListableAdapter getmAdapter() {
        return mAdapter;
    }

    /**
     * 처음 들어왔을때 마지막 데이터 인덱스로 자동 스크롤이동을 함
     */
    private boolean isScrollToLastPositionWithFirstTime = false;

    /**
     * One-shot: setViewData clears the flag on its first run after scrolling to the last row.
     */
    public void setScrollToLastPositionWithFirstTime(boolean flag) {
        isScrollToLastPositionWithFirstTime = flag;
    }

    private PlusEventDetailedActivity.OnToolbarChangeListener onToolbarChangeListener = null;

    public void setOnToolbarChangeListener(PlusEventDetailedActivity.OnToolbarChangeListener onToolbarChangeListener) {
        this.onToolbarChangeListener = onToolbarChangeListener;
    }

    /**
     * Last first-visible position seen by onScroll; comparing against it gives the toolbar change
     * and the scroll direction.
     */
    private int lastItemPosition = 0;

    private QueryController.IScrollEventListener scrollEventListener = null;

    /**
     * Called only while onScrollListener is installed, which onCreateView does for
     * PlusEventDetailedFragment or when a visible-item or consumption listener already exists.
     */
    public void setScrollEventListener(QueryController.IScrollEventListener scrollEventListener) {
        this.scrollEventListener = scrollEventListener;
    }

    private QueryController.IFeedConsumptionEventListener feedConsumptionEventListener = null;

    /**
     * Must be set before onCreateView; setting it then is one of the conditions that installs
     * onScrollListener.
     */
    public void setFeedConsumptionEventListener(QueryController.IFeedConsumptionEventListener feedConsumptionEventListener) {
        this.feedConsumptionEventListener = feedConsumptionEventListener;
    }

    /**
     * One instance per fragment, so previousFirstVisibleItem and prevConsumptionPercent persist
     * across scrolls for the fragment's lifetime. Every exception is logged and ignored so a
     * listener failure cannot break scrolling.
     */
    private AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {
        int previousFirstVisibleItem = -1;
        private int prevConsumptionPercent = 0;

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            try {
                // Fires on any change of the top row, in either direction.
                if (lastItemPosition != firstVisibleItem && onToolbarChangeListener != null) {
                    onToolbarChangeListener.onToolbarChange(firstVisibleItem);
                }
                // true means the top row index grew (the user moved further down the list); false
                // means it shrank; an unchanged index reports nothing.
                if (lastItemPosition < firstVisibleItem && scrollEventListener != null) {
                    scrollEventListener.onScrollPositionChanged(true);
                }
                if (lastItemPosition > firstVisibleItem && scrollEventListener != null) {
                    scrollEventListener.onScrollPositionChanged(false);
                }
                // Updated after both comparisons, so they see the previous scroll's value.
                lastItemPosition = firstVisibleItem;

                if (previousFirstVisibleItem != firstVisibleItem && visibleItemChangeListener != null) {
                    visibleItemChangeListener.OnFirstVisibleItemChanged(firstVisibleItem);
                }
                previousFirstVisibleItem = firstVisibleItem;
                
                // Once 100 percent has been reported, consumption tracking stops for good.
                if (feedConsumptionEventListener != null && prevConsumptionPercent < 100) {
                    // determines the percentage of the amount of reading
                    int percent = 0;
                    if (totalItemCount > 0) {
                        // Bottom of the visible range as a share of all rows, truncated: first 10,
                        // visible 5, total 30 gives 15/30*100 = 50.
                        percent = (int) ((float) (firstVisibleItem + visibleItemCount) / totalItemCount * 100);
                    }

                    // Only increases are reported, so scrolling back up after reaching 50 sends
                    // nothing until the value passes 50 again.
                    if (percent > 0 && percent > prevConsumptionPercent) {
                        feedConsumptionEventListener.onFeedConsumptionChanged(percent);
                        prevConsumptionPercent = percent;
                    }
                }
            } catch (Exception e) {
                UserLog.e(TAG, "on scroll error !!", e);
            }
        }
    };

    /**
     * set visible first array position item
     * {@link AbsListView.OnScrollListener#onScroll(AbsListView, int, int, int)} 에서 변화를 감지할 수 있음.
     */
    public void setVisibleItemChangeListener(IVisibleItemChangeListener visibleItemChangeListener) {
        // Must be set before onCreateView for onScrollListener to be installed because of it.
        this.visibleItemChangeListener = visibleItemChangeListener;
    }

    public interface IVisibleItemChangeListener {
        public void OnFirstVisibleItemChanged(int firstVisibleItem);
    }

    /**
     * true 이면 onCreateView 에서 {@link #setViewData()} 를 즉시 호출하지 않습니다. (기본값 false)
     *
     * @param set
     */
    protected void setIsSetViewDataAfterGetRootData(boolean set) {
        this.isSetViewDataAfterGetRootData = set;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        try {
            super.onSaveInstanceState(outState);

            // Only Feed, Product, Brand and User root data survive recreation; any other type is
            // not saved and onCreateView then starts from whatever mRootData holds.
            if (mRootData instanceof Feed) {
                Feed feed = (Feed) mRootData;
                outState.putParcelable(ListableActivityListFragment.class.getSimpleName(), feed);
            } else if (mRootData instanceof Product) {
                Product product = (Product) mRootData;
                outState.putParcelable(ListableActivityListFragment.class.getSimpleName(), product);
            } else if (mRootData instanceof Brand) {
                Brand brand = (Brand) mRootData;
                outState.putParcelable(ListableActivityListFragment.class.getSimpleName(), brand);
            } else if (mRootData instanceof User) {
                User user = (User) mRootData;
                outState.putParcelable(ListableActivityListFragment.class.getSimpleName(), user);
            }
        } catch (Exception e) {
            UserLog.e(TAG, "on save instance state error !!", e);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootLayout = null;
        try {
            // The -1 sentinel is replaced permanently, so later inflations reuse the default
            // layout.
            if (fragmentLayoutRes == -1) {
                fragmentLayoutRes = R.layout.listable_activity_list_fragmentlayout;
            }

            rootLayout = (ViewGroup) inflater.inflate(fragmentLayoutRes, container, false);

            /*  swipe layout 설정
             */
            swipeLayout = (SwipeRefreshLayout) rootLayout.findViewById(R.id.swipe_layout);

            /*  list view swipe 처리용 설정
             */
            listView = (ListView) rootLayout.findViewById(R.id.list_view);

            // Any of the three conditions installs the same listener; repeating
            // setOnScrollListener has no extra effect.
            if (this instanceof PlusEventDetailedFragment) {
                listView.setOnScrollListener(onScrollListener);
            }

            if (visibleItemChangeListener != null) {
                listView.setOnScrollListener(onScrollListener);
            }
            
            if (feedConsumptionEventListener != null) {
                listView.setOnScrollListener(onScrollListener);
            }

            // Saved root data wins over anything set by setRootData before recreation.
            if (savedInstanceState != null && savedInstanceState.containsKey(ListableActivityListFragment.class.getSimpleName())) {
                mRootData = savedInstanceState.getParcelable(ListableActivityListFragment.class.getSimpleName());
            }

            // Each section gets this fragment as its recycled-image helper before any rows are
            // requested.
            mViewList = getListableViews(getActivity(), mRootData);
            for (ListableBaseView list : mViewList) {
                list.setRecycledImageUtils(this);
            }

            if (swipeLayout != null) {
                swipeLayout.setColorSchemeResources(R.color.swipe_color1, R.color.swipe_color2);
            }

            // Added to the back stack, so the back button first removes the menu fragment.
            if (bottomMenuView != null) {
                getFragmentManager().beginTransaction()
                        .replace(R.id.bottom_menu_frame_layout, bottomMenuView)
                        .addToBackStack(null)
                        .commit();
            } else if (bottomMenuDetailView != null) {
                // Full width and pinned to the bottom edge of main_layout, so it overlays the
                // list's bottom.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                ((RelativeLayout) rootLayout.findViewById(R.id.main_layout)).addView(bottomMenuDetailView, params);
            }

            if (swipeLayout != null) {
                // Pull-to-refresh goes through the same guarded update path, with the progress
                // spinner.
                swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        update();
                    }
                });
            }

            // The adapter must exist before setViewData, which returns early while mAdapter is
            // null.
            mAdapter = new ListableAdapter(getActivity(), mViewList, mRootData);
            listView.setAdapter(mAdapter);
            listView.setHorizontalScrollBarEnabled(false);
            listView.setVerticalScrollBarEnabled(false);

            // Subclasses that set the deferred flag must call setViewData themselves once their
            // root data is ready.
            if (!isSetViewDataAfterGetRootData) {
                setViewData();
            }
        } catch (Exception e) {
            UserLog.e(TAG, "on create view error", e);
        }

        return rootLayout;
    }

    public void update() {
        try {
            update(true);
        } catch (Exception e) {
            DLog.e(TAG, "update error", e);
        }
    }

    public void updateWithoutProgressbar() {
        try {
            update(false);
        } catch (Exception e) {
            DLog.e(TAG, "update error", e);
        }
    }

    boolean isUpdateProcessing = false;

    /**
     * Only one refresh runs at a time; a call while one is in progress is dropped, not queued.
     */
    private void update(final boolean progress) {
        if (isUpdateProcessing) {
            return;
        }

        new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                try {
                    // Posted to the swipe layout so the spinner shows even right after creation;
                    // disabling the layout blocks a second pull until onPostExecute.
                    if (swipeLayout != null && progress) {
                        swipeLayout.post(new Runnable() {
                            @Override
                            public void run() {
                                swipeLayout.setRefreshing(true);
                                swipeLayout.setEnabled(false);
                            }
                        });
                    }
                } catch (Exception e) {
                    UserLog.e(TAG, "update error in onPreExecute", e);
                }
                super.onPreExecute();
                // The flag is set on the main thread here and cleared in onPostExecute, so both
                // update() paths see the same value.
                isUpdateProcessing = true;
            }

            @Override
            protected Void doInBackground(Void... params) {
                try {
                    if (mOnRefreshDataListener != null && mOnRefreshDataListener.get() != null) {
                        // refreshData runs on the background thread; if it throws, mRootData keeps
                        // its old value and the list is redrawn from it.
                        mRootData = mOnRefreshDataListener.get().refreshData();
                    }
                } catch (Exception e) {
                    UserLog.e(TAG, "update error in doInBackground", e);
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                try {
                    if (swipeLayout != null) {
                        // Always re-enabled, including when progress was false and the spinner
                        // never showed.
                        swipeLayout.setEnabled(true);
                        swipeLayout.setRefreshing(false);
                    }
                    isUpdateProcessing = false;
                    // The flag is cleared before redrawing, so a refresh triggered during
                    // setViewData is not dropped.
                    setViewData();
                } catch (Exception e) {
                    UserLog.e(TAG, "update error in onPostExecute", e);
                }
                super.onPostExecute(aVoid);
            }
        }.execute();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (listView != null) {
            // Restores the position saved in onPause or by the last setViewData.
            listView.setSelection(firstVisiblePosition);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Assumes onCreateView produced a list view.
        firstVisiblePosition = listView.getFirstVisiblePosition();
    }

    /**
     * 화면에 보여줄 데이터를 셋팅한다.
     */
    protected void setViewData() {
        if (mAdapter == null) {
            return;
        }

        // 데이터 갱신 후 같은 위치로 돌아가기 위해 현재 위치를 저장함.
        firstVisiblePosition = listView.getFirstVisiblePosition();

        // The adapter is emptied first; rows are added again only as sections report back through
        // dataRefreshListener.
        mAdapter.clear();
        mAdapter.setRootData(mRootData);
        int totalCount = 0;

        for (int i = 0; i < mViewList.size(); i++) {
            ListableBaseView listableBaseView = mViewList.get(i);
            // With usingAsyncTaskOnSetViewFlag true, a section may deliver its rows later, after
            // this loop ends.
            listableBaseView.requestViewData(mRootData, dataRefreshListener, usingAsyncTaskOnSetViewFlag);
            // Sums the sizes each section reports right after its request; for example, sizes 3
            // and 4 make the last index 6.
            totalCount += listableBaseView.getDataListSize();
        }

        try {
            if (isScrollToLastPositionWithFirstTime) {
                isScrollToLastPositionWithFirstTime = false;
                final int finalLastIndex = totalCount - 1;

                // The smooth scroll animates, and the setSelection 500 ms later lands exactly on
                // the last row once the animation and any late rows have settled.
                listView.smoothScrollToPosition(finalLastIndex);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (listView != null) {
                                listView.setSelection(finalLastIndex);
                            }
                        } catch (Exception e) {
                            DLog.w(TAG, "on scrolling to top error !!", e);
                        }
                    }
                }, 500);
            }
        } catch (Exception e) {
            DLog.e(TAG, "scroll to last position error", e);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other result code, including a cancel, leaves the list as it is.
        if (resultCode == Activity.RESULT_OK) {
            update();
        }
    }

    @Override
    public void OnDataUpdated() {
        // Only turns the spinner on; it is turned off again by the next update's onPostExecute.
        if (swipeLayout != null) {
            swipeLayout.setRefreshing(true);
        }
    }

    /**
     * Rows are plain objects: the fixed section data classes get their own views, and every other
     * item is created by the ListableBaseView whose range holds its position.
     */
    public static class ListableAdapter extends ArrayAdapter<Object> {
        private static final String TAG = "ListableAdapter";

        public ListableAdapter(Context context, List<ListableBaseView> mViewList, Object rootData) {
            // -1 is never inflated because getView always builds its views itself.
            super(context, -1);
            // Weak so the adapter does not keep the sections alive on its own; the fragment's
            // mViewList field holds them.
            viewListWeakReference = new WeakReference<>(mViewList);
            this.rootData = rootData;
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            try {
                // A null observer is skipped and failures are only logged, so detaching the list
                // never throws from here.
                if (observer != null) {
                    super.unregisterDataSetObserver(observer);
                } else {
                    UserLog.d(TAG, "observer is null!!");
                }
            } catch (Exception e) {
                UserLog.w(TAG, "unregister data set observer error", e);
            }
        }

        private WeakReference<List<ListableBaseView>> viewListWeakReference = null;

        private Object rootData = null;

        public void setRootData(Object rootData) {
            this.rootData = rootData;
        }

        @Override
        public void addAll(Collection<?> collection) {
            super.addAll(collection);
        }

        @Override
        public void add(Object object) {
            super.add(object);
        }

        @Override
        public void insert(Object object, int index) {
            super.insert(object, index);
        }

        @Override
        public int getCount() {
            return super.getCount();
        }

        @Override
        public void clear() {
            super.clear();
        }

        @Override
        public Object getItem(int position) {
            return super.getItem(position);
        }

        @Override
        public int getItemViewType(int position) {
            // Types 0 to 6 are the fixed section data classes; each ListableBaseView then owns the
            // next getSizeOfContainView types.
            Object object = getItem(position);
            if (object instanceof SectionHeaderData) {
                return 0;
            }
            if (object instanceof SectionSpaceData) {
                return 1;
            }
            if (object instanceof SectionSingleLineData) {
                return 2;
            }
            if (object instanceof SectionDoubleLineData) {
                return 3;
            }
            if (object instanceof SectionTitleSingleLineData) {
                return 4;
            }
            if (object instanceof SectionBlockSpaceData) {
                return 5;
            }
            if (object instanceof SectionNormalBlockSpaceData) {
                return 6;
            }

            // Types are offset by one so the first section starts at 7: with container sizes 2 and
            // 3, section one uses 7 to 8 and section two uses 9 to 11, below the count of 12.
            int start = 6;
            for (int j = 0; j < viewListWeakReference.get().size(); j++) {
                int pos = viewListWeakReference.get().get(j).getIndexOfItemInView(object);

                if (pos != -1) {
                    return start + pos + 1;
                }

                start += viewListWeakReference.get().get(j).getSizeOfContainView();
                }
            // An item no section recognises shares type 0 with section headers.
            return 0;
            }

        @Override
        public int getViewTypeCount() {
            // 7 fixed types plus every section's view count; this must stay in step with
            // getItemViewType or the ListView may recycle the wrong view.
            int start = 7;
            for (ListableBaseView list : viewListWeakReference.get()) {
                start += list.getSizeOfContainView();
            }
            return start;
        }

        /**
         * Builds a new row view for a position; returns null when no section's range covers it.
         */
        private View createView(int position) {
            if (getItem(position) instanceof SectionHeaderData) {
                return new SectionHeaderView(getContext());
            } else if (getItem(position) instanceof SectionSpaceData) {
                return new SectionSpaceView(getContext());
            } else if (getItem(position) instanceof SectionSingleLineData) {
                return new SectionSingleLineView(getContext());
            } else if (getItem(position) instanceof SectionDoubleLineData) {
                return new SectionDoubleLineView(getContext());
            } else if (getItem(position) instanceof SectionTitleSingleLineData) {
                return new SectionTitleSingleLineView(getContext());
            } else if (getItem(position) instanceof SectionBlockSpaceData) {
                return new SectionBlockSpaceView(getContext());
            } else if (getItem(position) instanceof SectionNormalBlockSpaceData) {
                return new SectionNormalBlockSpaceView(getContext());
            }

            // Sections own consecutive position ranges sized by getDataListSize, in list order.
            int curListViewSize = 0;
            if (viewListWeakReference != null && viewListWeakReference.get() != null) {
                List<ListableBaseView> viewList = viewListWeakReference.get();
                for (ListableBaseView listableBaseView : viewList) {
                    int listViewSize = listableBaseView.getDataListSize();

                    // Equivalent to cur <= position < cur + size: with sizes 3 and 4, position 5
                    // misses the first range 0 to 2 and falls in the second range 3 to 6.
                    if (curListViewSize - 1 < position && position <= curListViewSize + listViewSize - 1) {
                        return listableBaseView.getView(getItem(position), getContext());
                    }
                    curListViewSize += listViewSize;
                }
            }

            return null;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            try {
                Object itemObject = getItem(position);

                // Null items and views that fail to build show an empty gone view, so the list
                // skips the row instead of crashing.
                if (itemObject == null) {
                    return StaticUtils.getEmptyGoneView(getContext());
                }

                // A bare View is the placeholder of a failed bind: it is replaced, not reused.
                if (convertView == null || convertView.getClass() == View.class) {
                    convertView = createView(position);
                }

                if (convertView == null) {
                    return StaticUtils.getEmptyGoneView(getContext());
                }

                // ListableBaseData rows get the whole root data to bind from; all other rows get
                // their own item.
                if (convertView instanceof IItemView) {
                    if (itemObject instanceof ListableBaseView.ListableBaseData) {
                        IItemView updatable = (IItemView) convertView;
                        updatable.updateData(rootData);
                    } else {
                        IItemView updatable = (IItemView) convertView;
                        updatable.updateData(itemObject);
                    }
                }
            } catch (Exception e) {
                UserLog.e(TAG, " getView error !!", e);
                return StaticUtils.getEmptyGoneView(getContext());
            }

            return convertView;
        }
    }

    /**
     * 화면에 표시할 섹션별 {@link ListableBaseView} 목록을 리턴한다.
     *
     * @param rootData mRootData
     * @return
     */
    protected abstract List<ListableBaseView> getListableViews(Context context, Object rootData);

    /**
     * {@link PlusEventDetailedFragment}와 같이 title interface 가 필요한 경우 리턴받는다.
     *
     * @param rootData mRootData
     * @return
     */
    public abstract String getTitle(Object rootData);

    /**
     * Toolbar의 애니메이션 필요 여부.
     *
     * @return true : Toolbar 애니메이션을 사용한다.
     */
    @Deprecated
    protected abstract boolean isToolbarAnimation();

    /**
     * Never consumes the event, so touches reach the list unchanged.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return false;
    }

    /**
     * Called on the AsyncTask's background thread; the return value becomes the new root data.
     */
    public interface OnRefreshDataListener {
        public Object refreshData();
    }

    /**
     * Each section reports its rows here, and they are appended in arrival order, so the order of
     * delivery decides the on-screen order.
     */
    private ListableBaseView.OnDataRefreshListener dataRefreshListener = new ListableBaseView.OnDataRefreshListener() {
        @Override
        public void onDataRefresh(List<?> arrayList) {
            if (arrayList != null) {
                for (int i = 0; i < arrayList.size(); i++) {
                    mAdapter.add(arrayList.get(i));
                }
            }

            mAdapter.notifyDataSetChanged();

            try {
                // Position 0 is not re-applied, so a list already at the top is not reset on each
                // delivery.
                if (listView != null && firstVisiblePosition > 0) {
                    listView.setSelection(firstVisiblePosition);
                }
            } catch (Exception e) {
                UserLog.e(TAG, "set selection error", e);
            }
        }
    };
}
