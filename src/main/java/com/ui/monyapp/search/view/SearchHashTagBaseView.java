/*
 * Base for one hashtag search section, where a subclass supplies the keyword search, the fragment
 * and title for its results, and how items are drawn and clicked. setSearchHashTag stores the
 * keyword and callback and empties the shared list. It then runs search on a background thread
 * through AsyncTask, and on the main thread passes the results, getFragment() and getTitle() to
 * the callback. A search that throws is logged and delivered to the callback as null.
 */
package com.ui.monyapp.search.view;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;

import androidx.fragment.app.Fragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.implement.UserLog;

public abstract class SearchHashTagBaseView {
    private static final String TAG = SearchHashTagBaseView.class.getSimpleName();

    /**
     * The helper is held weakly, so get() can return null once nothing else holds it.
     */
    protected WeakReference<IRecycleUtils> mRecycledUtils = null;
    private SearchHashTag mSearchHashTag = null;
    private int countOfFragment = 0;
    protected String mKeyword = "";

    public int getCountOfFragment() {
        return countOfFragment;
    }

    public void setCountOfFragment(int countOfFragment) {
        this.countOfFragment = countOfFragment;
    }

    public interface SearchHashTag {
        void onSearchHashTag(List<?> list, Fragment fragment, String title);
    }

    public void setRecycledImageUtils(IRecycleUtils recycledUtils) {
        this.mRecycledUtils = new WeakReference<>(recycledUtils);
    }

    protected List<Object> list = new ArrayList<>();

    public List<Object> getData() {
        return this.list;
    }

    protected abstract List<?> search(String keyword);
    protected abstract Fragment getFragment();
    protected abstract String getTitle();

    public abstract int getSizeOfContainView();
    public abstract View getView(Object object, Context context);
    public abstract int getIndexOfItemInView(Object object);
    public abstract void onClickData(Context context, Object object);
    public void setSearchHashTag(String keyword, SearchHashTag searchHashTag) {
        mKeyword = keyword;
        this.mSearchHashTag = searchHashTag;
        // The list is emptied before each search, and this method hands the results to the
        // callback rather than storing them here.
        this.list.clear();

        new AsyncTask<Void, Void, List<?>>() {
            @Override
            protected List<?> doInBackground(Void... voids) {
                try {

                    // This runs off the main thread, so a subclass search must not touch views.
                    List<?> dataList = search(mKeyword);
                    return dataList;
                } catch (Exception e) {
                    UserLog.e(TAG, " updateData.doInBackground()", e);
                    return null;
                }
            }

            @Override
            protected void onPostExecute(List<?> dataList) {
                super.onPostExecute(dataList);
                try {
                    if(mSearchHashTag != null) {
                        mSearchHashTag.onSearchHashTag(dataList, getFragment(), getTitle());
                    }
                } catch (Exception e) {
                    UserLog.e(TAG, " updateData.onPostExecute()", e);
                }
            }
        }.execute();
    }
}
