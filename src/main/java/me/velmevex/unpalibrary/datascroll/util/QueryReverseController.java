/*
 * Adapts QueryController to lists that grow upward. Its update function is wrapped so that the
 * after step also learns whether an older page is left. Its own scroll listener reports when the
 * last row enters or leaves view, and it asks for the older page at the top. All cursor and
 * in-progress state lives in the inner QueryController.
 */
package me.velmevex.unpalibrary.datascroll.util;

import android.widget.AbsListView;

import java.util.List;

import me.velmevex.library.network.result.GetResult;
import me.velmevex.unpalibrary.utils.DLog;

/**
 * Loads the pages of a DataReverseScrollFragment list, newest first, through a QueryController: a
 * refresh loads the first page, and scrolling to the top of the list loads the older page while
 * the last one gave a cursor.
 */
public class QueryReverseController<DATA> {
    private static final String TAG = "QueryReverseController";

    /**
     * Holds all paging state. This class only translates types and scroll events for it.
     */
    private final QueryController<DATA> pages = new QueryController<>();
    private IScrollEventListener scrollEventListener = null;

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

    public void setUpdateFunction(final IUpdateFunction<DATA> updateFunction) {
        // A null function is passed on as null, so a later update only logs and returns.
        pages.setUpdateFunction(updateFunction == null ? null : new QueryController.IUpdateFunction<DATA>() {
            @Override
            public void onBeforeShouldDo(boolean refresh) {
                updateFunction.onBeforeShouldDo(refresh);
            }

            @Override
            public GetResult<DATA> onWhatShouldDo(boolean refresh, String previousCursor) {
                return updateFunction.onWhatShouldDo(refresh, previousCursor);
            }

            @Override
            public void onAfterShouldDo(boolean refresh, List<DATA> dataList) {
                // isLast is read after QueryController has stored the new cursor. For example, a
                // page that comes back without a cursor gives isLast true.
                updateFunction.onAfterShouldDo(refresh, !pages.hasNextPage(), dataList);
            }
        });
    }

    public void setScrollEventListener(IScrollEventListener scrollEventListener) {
        this.scrollEventListener = scrollEventListener;
    }

    /**
     * Installs this class's listener rather than QueryController's, and it replaces any scroll
     * listener the view had before.
     */
    public void setAutoLoadNextOnScroll(AbsListView listView) {
        if (listView != null) {
            listView.setOnScrollListener(scrollListener);
        }
    }

    public void update(LoadType type) {
        // Any type other than LOAD_NEXT, null included, becomes a refresh.
        pages.update(LoadType.LOAD_NEXT.equals(type) ? QueryController.LoadType.LOAD_NEXT : QueryController.LoadType.REFRESH);
    }

    private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        // Null at first, so the first onScroll always reports a value.
        private Boolean lastItemVisible = null;

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            try {
                // Example: first 0 + visible 10 >= total 10 is true. An empty list (0 + 0 >= 0)
                // also counts as showing its last row.
                boolean isLastVisible = firstVisibleItem + visibleItemCount >= totalItemCount;
                if (scrollEventListener != null && !Boolean.valueOf(isLastVisible).equals(lastItemVisible)) {
                    scrollEventListener.onLastListItemVisibleChanged(isLastVisible);
                }
                lastItemVisible = isLastVisible;

                // The older page sits above the first row.
                if (totalItemCount > 0 && firstVisibleItem == 0 && visibleItemCount < totalItemCount) {
                    // Example: total 30, first 0, visible 8 asks for the older page. When every
                    // row fits on screen (visible == total), nothing is loaded.
                    update(LoadType.LOAD_NEXT);
                }
            } catch (Exception e) {
                DLog.e(TAG, "on scroll error", e);
            }
        }
    };
}
