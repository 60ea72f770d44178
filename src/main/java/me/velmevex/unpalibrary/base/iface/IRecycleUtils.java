/*
 * Image helper contract that shows queued photos and follows UI and host lifecycle calls.
 */
package me.velmevex.unpalibrary.base.iface;

import com.ui.monyapp.utils.lazylist.PhotoToLoad;

public interface IRecycleUtils {
	void showImage(PhotoToLoad p);
	void setUiAutoRefresh(boolean refresh);
	void onStart();
	void uiStart();
	void uiStop();
	void onStop();
	void onDestroy();
}
