/*
 * Generic base for list screens that hands all list data and pull-to-refresh work to one
 * QueryDataController and image recycling to the RecycleUtils it inherits. Lifecycle calls reach
 * the parent chain first and the controller second, so memory checks, user logging and view
 * recycling happen before the controller starts, stops or is destroyed. The IQueryDataController
 * methods are pure delegation with arguments passed through unchanged.
 */
package me.velmevex.unpalibrary.base.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ui.monyapp.utils.lazylist.PhotoToLoad;

import java.util.List;

import me.velmevex.unpalibrary.base.iface.IQueryDataController;
import me.velmevex.unpalibrary.base.iface.IUpdatePullToRefresh;
import me.velmevex.unpalibrary.base.utility.QueryDataController;
import me.velmevex.unpalibrary.type.LoadListObjectType;

/**
 * @class BaseListActivity 
 * @description: 리스트 데이터를 다루는 액티비티의 기본 기능
 */
public abstract class BaseListActivity<DATA, VIEW extends View> extends
		RecycledImageActivity implements IQueryDataController<DATA, VIEW> {
	
	/**
	 * Created with the activity object, so the delegating methods can be called before onCreate
	 * runs; each activity owns its own controller.
	 */
	private QueryDataController<DATA, VIEW> mQueryDataController = new QueryDataController<DATA, VIEW>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Runs after super.onDestroy, by which time images are finished, the activity is removed
		// from the shared list and the view tree has been recycled.
		mQueryDataController.onDestroy();
	}

	@Override
	public void showImage(PhotoToLoad photo) {
		// Registers each loaded photo with the inherited tracker so it is started, stopped and
		// finished along with the activity.
		mRecycleUtils.add(photo);
	}

	@Override
	public void initPullView(ArrayAdapter<DATA> adapter, AbsListView refreshView,
			View progressView, IUpdatePullToRefresh<DATA> updatedFunction, boolean isUpdatedSync,
			boolean isRefreshBoth, boolean isOnlyGetOnce) {
		// The controller keeps the adapter, list view, progress view and update callback given
		// here; the three flags choose synchronous updating, refreshing at both ends and loading
		// only once.
		mQueryDataController.initPullView(adapter, refreshView, progressView, updatedFunction,
				isUpdatedSync, isRefreshBoth, isOnlyGetOnce);
	}

	@Override
	public void initPullViewLatest(ArrayAdapter<DATA> adapter,
			SwipeRefreshLayout swipeLayout, AbsListView refreshView,
			View progressView, IUpdatePullToRefresh<DATA> updatedFunction, boolean isUpdatedSync,
			boolean isRefreshAvailable, boolean isOnlyGetOnce) {
		// A variant of initPullView that also takes a SwipeRefreshLayout, whose refresh gesture
		// can be turned on or off through isRefreshAvailable.
		mQueryDataController.initPullViewLatest(adapter, swipeLayout, refreshView,
				progressView, updatedFunction, isUpdatedSync, isRefreshAvailable, isOnlyGetOnce);
	}
	
	public void setAutoRefresh(boolean autoRefresh) {
		mQueryDataController.setAutoRefresh(autoRefresh);
	}

	public void setRefreshEnable(boolean refresh) {
		mQueryDataController.setRefreshEnable(refresh);
	}
	
	/**
	 * 마지막 Item인지 알려주는 함수
	 */
	public boolean isEndList() {
		return mQueryDataController.isEndList();
	}

	/**
	 * 리스트가 업데이트 중인지 알려주는 함수
	 */
	public boolean isProgress() {
		return mQueryDataController.isProgress();
	}

	/**
	 * 리스트 최근 항목으로 데이터를 추가하는 함수
	 */
	public boolean addedDataLast(DATA data) {
		return mQueryDataController.addedDataLast(data);
	}

	/**
	 * 리스트 항목에 데이터를 추가하는 함수
	 */
	public boolean addedData(DATA data) {
		return mQueryDataController.addedData(data);
	}

	/**
	 * 리스트 항목의 데이터를 삭제하는 함수
	 */
	public boolean removedData(DATA data) {
		return mQueryDataController.removedData(data);
	}

	/**
	 * 리스트 항목의 데이터를 갱신하는 함수
	 */
	public boolean setData(int position, DATA data) {
		return mQueryDataController.setData(position, data);
	}

	/**
	 * 리스트 항목 데이터 반환 함수
	 * 
	 * @param position
	 *            데이터의 위치
	 * @return DATA object
	 */
	public DATA getItem(int position) {
		return mQueryDataController.getItem(position);
	}

	/**
	 * 리스트의 전체 크기 반환 함수
	 */
	public int getCount() {
		return mQueryDataController.getCount();
	}

	@Override
	public void onStart() {
		super.onStart();
		// The controller starts after the parent chain, so UI recycling has already been restarted
		// when the controller starts.
		mQueryDataController.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
		// The controller stops after the parent chain has stopped image recycling and user
		// logging.
		mQueryDataController.onStop();
	}

	@Override
	public void uiStart() {
		// Starts and stops image recycling directly; the parent's onStart and onStop call these
		// only while auto refresh is enabled.
		mRecycleUtils.start();
	}

	@Override
	public void uiStop() {
		mRecycleUtils.stop();
	}

	@Override
	public void update(LoadListObjectType type) {
		// Asks the controller to load data of the given type, and the loaded rows come back
		// through callAfterUpdate.
		mQueryDataController.update(type);
	}

	@Override
	public void callAfterUpdate(List<DATA> rtnDatas) {
		// Passes the rows of a finished load back to the controller.
		mQueryDataController.callAfterUpdate(rtnDatas);
	}

	public void setLastItem() {
		mQueryDataController.setLastItem();
	}

	public void setFirst() {
		mQueryDataController.setFirst();
	}

	public boolean getFirst() {
		return mQueryDataController.getFirst();
	}

	@Override
	public void onSelected() {
		mQueryDataController.onSelected();
	}

}
