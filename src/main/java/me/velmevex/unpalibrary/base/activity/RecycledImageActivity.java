/*
 * Adds image tracking through one RecycleUtils instance on top of BaseActivity. showImage
 * registers each loaded photo; uiStart and uiStop run at onStart and onStop unless auto refresh
 * has been turned off, and onDestroy finishes the tracker before BaseActivity tears down the view
 * tree.
 */
package me.velmevex.unpalibrary.base.activity;

import com.ui.monyapp.utils.lazylist.PhotoToLoad;

import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.base.utility.RecycleUtils;

public class RecycledImageActivity extends BaseActivity implements IRecycleUtils {
	
	protected RecycleUtils mRecycleUtils = new RecycleUtils();
	
	/**
	 * True by default; when false, callers must call uiStart and uiStop themselves.
	 */
	private boolean isUiAutoRefresh = true;
	
	/**
	 * 각 View마다 Start Stop 시점에 UI 새로고침을 할 것인지 설정 
	 */
	public void setUiAutoRefresh(boolean isUiAutoRefresh) {
		this.isUiAutoRefresh = isUiAutoRefresh;
	}

	@Override
	public void showImage(PhotoToLoad photo) {
		mRecycleUtils.add(photo);
	}

	@Override
	public void uiStart() {
		mRecycleUtils.start();
	}

	@Override
	public void uiStop() {
		mRecycleUtils.stop();
	}

	@Override
	public void onDestroy() {
		// The tracker is finished before super.onDestroy recycles the views and removes this
		// activity from the shared list.
		mRecycleUtils.finish();
		super.onDestroy();
	}

	@Override
	public void onStart() {
		// Image recycling restarts before the parent's onStart, which checks memory and starts
		// user logging.
		if (isUiAutoRefresh) uiStart();
		super.onStart();
	}

	@Override
	public void onStop() {
		if (isUiAutoRefresh) uiStop();
		super.onStop();
	}

	public RecycleUtils getRecycleUtils() {
		return mRecycleUtils;
	}
	
}
