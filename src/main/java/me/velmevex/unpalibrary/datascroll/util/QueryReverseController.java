package me.velmevex.unpalibrary.datascroll.util;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.AbsListView;

import java.util.List;

import me.velmevex.library.network.result.GetResult;
import me.velmevex.unpalibrary.utils.DLog;

/**
 * Loads the pages of a DataReverseScrollFragment list, newest first: a refresh loads the first
 * page, and scrolling to the top of the list loads the older page while the last one gave a
 * cursor.
 */
public class QueryReverseController<DATA> {
    private static final String TAG = "QueryReverseController";

    private IUpdateFunction<DATA> updateFunction = null;
    private IScrollEventListener scrollEventListener = null;

    private String previousCursor = null;
    private boolean isProgress = false;
    /** Counts the loads started, so that a load overtaken by a refresh is dropped. */
    private int loadCount = 0;

    public enum LoadType {
        REFRESH, LOAD_NEXT
    }

    public interface IUpdateFunction<DATA> {
        void onBeforeShouldDo(boolean isFirst);
        GetResult<DATA> onWhatShouldDo(boolean isFirst, String previousCursor);
        /** isLast: no older page is left. */
        void onAfterShouldDo(boolean isFirst, boolean isLast, List<DATA> dataList);
    }

    public interface IScrollEventListener {
        void onLastListItemVisibleChanged(boolean isVisible);
    }

    public void setUpdateFunction(IUpdateFunction<DATA> updateFunction) {
        this.updateFunction = updateFunction;
    }

    public void setScrollEventListener(IScrollEventListener scrollEventListener) {
        this.scrollEventListener = scrollEventListener;
    }

    public void setAutoLoadNextOnScroll(AbsListView listView) {
        if (listView != null) {
            listView.setOnScrollListener(scrollListener);
        }
    }

    public void update(LoadType type) {
        if (updateFunction == null) {
            DLog.d(TAG, "update function is empty!!");
            return;
        }

        final boolean isFirst = !LoadType.LOAD_NEXT.equals(type);
        if (!isFirst && (isProgress || TextUtils.isEmpty(previousCursor))) {
            return;
        }

        final String cursor = isFirst ? null : previousCursor;
        final int load = ++loadCount;
        isProgress = true;

        try {
            updateFunction.onBeforeShouldDo(isFirst);
        } catch (Exception e) {
            DLog.e(TAG, "on before should do error", e);
        }

        new AsyncTask<Void, Void, GetResult<DATA>>() {
            @Override
            protected GetResult<DATA> doInBackground(Void... params) {
                try {
                    return updateFunction.onWhatShouldDo(isFirst, cursor);
                } catch (Exception e) {
                    DLog.e(TAG, "on what should do error", e);
                    return null;
                }
            }

            @Override
            protected void onPostExecute(GetResult<DATA> result) {
                if (load != loadCount) {
                    return;
                }
                isProgress = false;
                previousCursor = result != null ? result.getPreviousCursor() : null;
                try {
                    updateFunction.onAfterShouldDo(isFirst, TextUtils.isEmpty(previousCursor), result != null ? result.getEntities() : null);
                } catch (Exception e) {
                    DLog.e(TAG, "on after should do error", e);
                }
            }
        }.execute();
    }

    private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        private Boolean lastItemVisible = null;

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            try {
                boolean isLastVisible = firstVisibleItem + visibleItemCount >= totalItemCount;
                if (scrollEventListener != null && !Boolean.valueOf(isLastVisible).equals(lastItemVisible)) {
                    scrollEventListener.onLastListItemVisibleChanged(isLastVisible);
                }
                lastItemVisible = isLastVisible;

                // The older page sits above the first row.
                if (totalItemCount > 0 && firstVisibleItem == 0 && visibleItemCount < totalItemCount) {
                    update(LoadType.LOAD_NEXT);
                }
            } catch (Exception e) {
                DLog.e(TAG, "on scroll error", e);
            }
        }
    };
}
