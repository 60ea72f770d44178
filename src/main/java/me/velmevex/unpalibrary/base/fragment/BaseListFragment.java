/*
 * List fragment that forwards its IQueryDataController interface to one QueryDataController it
 * owns, and adds image recycling from RecycledImageFragment. The controller receives the adapter,
 * list view, progress view and IUpdatePullToRefresh callback through initPullView or
 * initPullViewLatest, and then serves the data, update and state calls. onStart and onStop run the
 * parent first, which starts or stops the RecycleUtils when UI auto refresh is on, and then the
 * controller. onDestroy runs the parent teardown, which finishes the RecycleUtils and releases the
 * UtilityClass, then recursively recycles the fragment's view and last destroys the controller.
 */
package me.velmevex.unpalibrary.base.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ui.monyapp.OnScrollActionListener;
import com.ui.monyapp.utils.lazylist.PhotoToLoad;

import java.util.List;

import me.velmevex.unpalibrary.base.iface.IQueryDataController;
import me.velmevex.unpalibrary.base.iface.IUpdatePullToRefresh;
import me.velmevex.unpalibrary.base.utility.QueryDataController;
import me.velmevex.unpalibrary.base.utility.RecycleUtils;
import me.velmevex.unpalibrary.type.LoadListObjectType;

public abstract class BaseListFragment<DATA, VIEW extends View> extends RecycledImageFragment implements IQueryDataController<DATA, VIEW> {
	/**
	 * Created with the fragment and kept until onDestroy; every list call below goes to this one
	 * instance.
	 */
	private QueryDataController<DATA, VIEW> mQueryDataController = new QueryDataController<DATA, VIEW>();
	
	/**
	 * Only stored and returned here, for subclasses or callers to read; nothing in this class acts
	 * on it.
	 */
	private boolean isNeedUpdate = true;
	
	public void setOnScrollActionListener(OnScrollActionListener listener) {
		mQueryDataController.setOnScrollActionListener(listener);
	}
	
	public boolean isNeedUpdate() {
		return isNeedUpdate;
	}

	public void setIsNeedUpdate(boolean isNeedUpdate) {
		this.isNeedUpdate = isNeedUpdate;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Runs after the parent has finished the RecycleUtils; getView() may already be null at
		// this point in the lifecycle.
		RecycleUtils.recursiveRecycle(getView());
		mQueryDataController.onDestroy();
	}
	
	@Override
	public void showImage(PhotoToLoad pRequest) {
		// Same as the parent: the request is queued in the shared RecycleUtils.
		mRecycleUtils.add(pRequest);
	}
	
	/**
	 * 리스트 초기화를 컨트롤러에 위임한다.<br>
	 * 
	 * @param pAdapter
	 * @param pImageView
	 * @param pProgressBar
	 * @param pUpdate
	 * @param isSync
	 * @param isPrevious
	 * @param isCountFixed
	 */
	@Override
	public void initPullView(ArrayAdapter<DATA> pAdapter, AbsListView pImageView, View pProgressBar, IUpdatePullToRefresh<DATA> pUpdate, boolean isSync, boolean isPrevious,
			boolean isCountFixed) {
		// All flags are passed on unchanged; their meaning is decided by QueryDataController.
		mQueryDataController.initPullView(pAdapter, pImageView, pProgressBar, pUpdate, isSync, isPrevious, isCountFixed);
	}
	
	@Override
	public void initPullViewLatest(ArrayAdapter<DATA> pAdapter, SwipeRefreshLayout pSwipeRefreshLayout, AbsListView pListView, View pProgressBar, IUpdatePullToRefresh<DATA> pUpdate,
			boolean isSync, boolean isPrevious, boolean isCountFixed) {
		mQueryDataController.initPullViewLatest(pAdapter, pSwipeRefreshLayout, pListView, pProgressBar, pUpdate, isSync, isPrevious, isCountFixed);
	}
	
	@Override
	public void setAutoRefresh(boolean pAutoRefresh) {
		mQueryDataController.setAutoRefresh(pAutoRefresh);
	}
	
	@Override
	public void setRefreshEnable(boolean pRefreshEnable) {
		mQueryDataController.setRefreshEnable(pRefreshEnable);
	}
	
	/**
	 * 리스트가 끝인지를 체크함<br>
	 * 
	 * @return
	 */
	@Override
	public boolean isEndList() {
		return mQueryDataController.isEndList();
	}
	
	public boolean isRefresh() {
		return mQueryDataController.isRefresh();
	}
	
	@Override
	public boolean isProgress() {
		return mQueryDataController.isProgress();
	}
	
	/**
	 * 리스트 마지막에 아이템을 추가한다.<br>
	 * 
	 * @param pData
	 * @return
	 */
	@Override
	public boolean addedDataLast(DATA pData) {
		return mQueryDataController.addedDataLast(pData);
	}
	
	/**
	 * 리스트에 새로운 아이템을 추가한다.<br>
	 * 
	 * @param pData
	 */
	@Override
	public boolean addedData(DATA pData) {
		return mQueryDataController.addedData(pData);
	}
	
	/**
	 * 수정 모드<br>
	 * 
	 * @param position
	 * @param pData
	 */
	@Override
	public boolean setData(int position, DATA pData) {
		return mQueryDataController.setData(position, pData);
	}
	
	/**
	 * 데이터 삭제모드<br>
	 * 
	 * @param pData
	 */
	@Override
	public boolean removedData(DATA pData) {
		return mQueryDataController.removedData(pData);
	}
	
	@Override
	public DATA getItem(int pPositioin) {
		return mQueryDataController.getItem(pPositioin);
	}
	
	@Override
	public int getCount() {
		return mQueryDataController.getCount();
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// By now the parent has already started image loading when auto refresh is on.
		mQueryDataController.onStart();
	}
	
	@Override
	public void onStop() {
		super.onStop();
		// The parent stops image loading before the controller is stopped.
		mQueryDataController.onStop();
	}
	
	@Override
	public void uiStart() {
		// Unlike onStart, this calls only the RecycleUtils and leaves the controller alone.
		mRecycleUtils.start();
	}
	
	@Override
	public void uiStop() {
		mRecycleUtils.stop();
	}
	
	@Override
	public void update(LoadListObjectType pType) {
		mQueryDataController.update(pType);
	}
	
	@Override
	public void callAfterUpdate(List<DATA> dataList) {
		mQueryDataController.callAfterUpdate(dataList);
	}

	@Override
	public void setLastItem() {
		mQueryDataController.setLastItem();
	}

	@Override
	public void setFirst() {
		mQueryDataController.setFirst();
	}

	@Override
	public boolean getFirst() {
		return mQueryDataController.getFirst();
	}

	/**
	 * 이 함수가 호출되면 UI 액션을 실행함<br>
	 */
	@Override
	public void onSelected() {
		// Only forwarded; the UI action it triggers lives in the controller.
		mQueryDataController.onSelected();
	}

	/**
	 * 기본으로 넣을 데이터가 있다면 이 펑션을 이용하여 기본으로 넣도록 설정함<br>
	 * 
	 * @param pDatas
	 */
	public void setData(List<DATA> pDatas) {
		// Overload of setData(int, DATA): this one takes a whole list, the other replaces one
		// position.
		mQueryDataController.setData(pDatas);
	}
	
	public void setRandomLoadNext(boolean isRandomLoadNext) {
		mQueryDataController.setRandomLoadNext(isRandomLoadNext);
	}
	
	public void setScrollEnabled(boolean isScrollEnabled) {
		// Forwarded as setOnScrollEnabled, which is the controller's name for it.
		mQueryDataController.setOnScrollEnabled(isScrollEnabled);
	}
	
	/**
	 * 아답터 데이터를 클리어합니다.<br>
	 */
	public void clearAdapter() {
		mQueryDataController.clearAdapter();
	}
}
