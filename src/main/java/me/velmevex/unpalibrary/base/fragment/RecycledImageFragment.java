/*
 * Fragment base that queues image requests in a RecycleUtils. It starts and stops that queue with
 * the fragment unless UI auto refresh is turned off, and finishes it on destroy.
 */
package me.velmevex.unpalibrary.base.fragment;

import com.ui.monyapp.utils.lazylist.PhotoToLoad;

import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.base.utility.RecycleUtils;

public  class RecycledImageFragment extends BaseFragment implements IRecycleUtils {
	protected RecycleUtils mRecycleUtils = new RecycleUtils();
	private boolean isUiAutoRefresh  = true;
	
	@Override
	public void setUiAutoRefresh(boolean value) {
		isUiAutoRefresh = value;
	}
	

	@Override
	public void showImage(PhotoToLoad pRequest) {
		mRecycleUtils.add(pRequest);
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
	public void onStop() {
		// With auto refresh off, the owner must call uiStart and uiStop itself, or the queue keeps
		// its last state.
		if(isUiAutoRefresh)
			uiStop();
		
		super.onStop();
	}
	@Override
	public void onDestroy() {
		// Finished before the parent teardown, so the UtilityClass is released after the image
		// queue.
		mRecycleUtils.finish();
		super.onDestroy();
	}


	@Override
	public void onStart() {
		if(isUiAutoRefresh)
			uiStart();
		
		super.onStart();
	}
}
