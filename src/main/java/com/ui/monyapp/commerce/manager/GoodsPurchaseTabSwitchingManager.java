/*
 * Keeps one cached item list per tab and swaps them in and out of a single shared list adapter.
 * The constructor creates one empty list per tab and picks a valid starting position.
 * switchPosition first saves what the adapter currently shows, minus loading placeholders, into
 * the outgoing tab's list. It then refills the adapter from the incoming tab's list, or with a
 * single loading placeholder when that list is empty. isNeedToLoadCurrentPosition tells callers
 * whether the tab now shown still has nothing cached and needs fetching.
 */
package com.ui.monyapp.commerce.manager;

import android.content.Context;

import com.ui.monyapp.commerce.data.LoadingDummyData;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeData;
import me.velmevex.unpalibrary.datascroll.util.DisplayItemListAdapter;

public class GoodsPurchaseTabSwitchingManager {

    private static final String TAG = "GoodsPurchaseTabSwitchingManager";

    /**
     * Index into dataListArrayList of the tab whose data the adapter currently shows.
     */
    private int currentPosition = 0;

    /**
     * One list per tab, indexed by tab position; its size is fixed at construction and defines the
     * valid positions.
     */
    private ArrayList<ArrayList<IBaseHomeData>> dataListArrayList = new ArrayList<ArrayList<IBaseHomeData>>();

    private DisplayItemListAdapter listAdapter = null;
    private WeakReference<Context> contextRef = null;

    public GoodsPurchaseTabSwitchingManager(Context context, DisplayItemListAdapter listAdapter, int initPosition, int size) {

        this.contextRef = new WeakReference<Context>(context);

        this.listAdapter = listAdapter;

        for (int i = 0;i < size;i++) {
            this.dataListArrayList.add(new ArrayList<IBaseHomeData>());
        }

        // An out-of-range start falls back to tab 0; for example size 3 with initPosition 5 or -1
        // starts at 0.
        if (initPosition < 0 || initPosition > (size - 1)) {

            this.currentPosition = 0;
        } else {

            this.currentPosition = initPosition;
        }

    }

    public void switchPosition(int p) {

        // An out-of-range target is ignored; switching to the current position is allowed and
        // simply saves and reloads the same list.
        if (! this.isValidPosition(p)) return;

        if (this.listAdapter == null) return;

        final ArrayList<IBaseHomeData> currentDataArrayList = this.getDataList(this.currentPosition);

        if (currentDataArrayList == null) return;

        /**
         * 현재 position 의 데이터 업데이트
         */
        currentDataArrayList.clear();
        int count = this.listAdapter.getCount();
        for (int i = 0;i < count;i++) {

            IBaseHomeData data = this.listAdapter.getItem(i);

            // Loading placeholders are not copied into the cache, so a tab that was still loading
            // stays empty and is reported as needing a load later.
            if (data instanceof LoadingDummyData) continue;

            currentDataArrayList.add(data);
        }

        /**
         * 새로운 position 으로 current position 교체
         */
        this.currentPosition = p;

        /**
         * 현재 position 요소를 data list 에 새롭게 만들어 set 하기
         */
        this.listAdapter.clear();

        ArrayList<IBaseHomeData> newDataArrayList = this.getDataList(this.currentPosition);
        if (newDataArrayList != null) {

            if (newDataArrayList.size() > 0) {
                this.listAdapter.addAll(newDataArrayList);
            } else {
                // An empty cache shows one loading placeholder instead of a blank list.
                this.listAdapter.add(new LoadingDummyData());
            }

        }

        this.listAdapter.notifyDataSetChanged();

    }

    public boolean isNeedToLoadCurrentPosition() {

        // Reads the cache, not the adapter, so it is true right after switching to a tab that has
        // never been filled.
        return this.dataListArrayList.get(this.currentPosition).size() <= 0;

    }

    public ArrayList<IBaseHomeData> getDataList(int p) {

        if (! this.isValidPosition(p)) return null;

        return this.dataListArrayList.get(p);
    }

    public int getCurrentPosition() {

        return this.currentPosition;
    }

    private boolean isValidPosition(int p) {

        // Valid positions run from 0 to size - 1; for size 3 that is 0, 1 and 2.
        return (p >= 0 && p < this.dataListArrayList.size());
    }

}
