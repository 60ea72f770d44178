package me.velmevex.unpalibrary.datalistable.view;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.implement.UserLog;
import me.velmevex.unpalibrary.utils.DLog;

/**
 * The base layout of each item view
 */
public abstract class ListableBaseView {

    private static final String TAG = "ListableBaseView";

    /**
     * Cleared at the start of every requestViewData call; subclasses own its contents.
     */
    protected List<Object> list = new ArrayList<>();

    protected WeakReference<IRecycleUtils> mRecycledUtils = null;

    public static class ListableBaseData {}

    // keep the data
    protected WeakReference<Object> viewData = null;

    /**
     * Held weakly, so this returns null once the caller drops the data. Only requestViewData sets
     * it.
     */
    public Object getViewData() {
        return viewData.get();
    }

    /**
     * Returns 0 instead of throwing when list is null.
     */
    public int getDataListSize() {
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    public void setRecycledImageUtils(IRecycleUtils recycledImageUtils) {
        mRecycledUtils = new WeakReference<IRecycleUtils>(recycledImageUtils);
    }

    /**
     * Get the view includes the item view count. This function is designed for the item view which include another many item view..
     */
    public abstract int getSizeOfContainView();

    /**
     * Get the index of item view in the view. This function is designed for the item view which include another many item view..
     */
    public abstract int getIndexOfItemInView(Object data);

    /**
     * Get the view
     */
    public abstract View getView(Object data, Context context);

    /**
     * Interface of data refresh.
     */
    public interface OnDataRefreshListener {
        /**
         * Data update
         * 
         * @param list
         */
        public void onDataRefresh(List<?> list);
    }

    /**
     * Update the data
     * 
     * @param data
     * @param onDataRefreshListener
     */
    public void requestViewData(final Object data, final OnDataRefreshListener onDataRefreshListener, boolean usingAsyncTask) {
        // Stored before the null check, so a null request also replaces the previous data.
        viewData = new WeakReference<>(data);
        list.clear();
        if (usingAsyncTask) {
            // getData runs on a background thread. The listener then runs in onPostExecute on the
            // UI thread.
            new AsyncTask<Void, Void, List<?>>() {

                @Override
                protected List<?> doInBackground(Void... arg0) {
                    // In async mode the listener is still called, with null, when data is null or
                    // getData throws.
                    if (data == null) {
                        return null;
                    }
                    try {
                        return getData(data);
                    } catch (Exception e) {
                        UserLog.e(TAG, "update data do in back ground error", e);
                    }
                    return null;
                }

                protected void onPostExecute(List<?> result) {
                    super.onPostExecute(result);
                    try {
                        if (onDataRefreshListener != null) {
                            onDataRefreshListener.onDataRefresh(result);
                        }
                    } catch (Exception e) {
                        UserLog.e(TAG, "update data on post execute error", e);
                    }
                }
            }.execute();
        } else {
            // In sync mode a null data returns without calling the listener, unlike the async
            // path.
            if (data == null) {
                return;
            }
            List<?> resultList;
            // Listener errors land in this catch too, so they are logged rather than propagated.
            try {
                resultList = getData(data);
                if (onDataRefreshListener != null) {
                    onDataRefreshListener.onDataRefresh(resultList);
                }
            } catch (Exception e) {
                DLog.e(TAG, "request view data error", e);
            } 
        }
    }

    /**
     * Get the data content , it should at assign data object Example : BO ..etc
     */
    protected abstract List<?> getData(Object data);
}
