/*
 * Tracks image-load requests so their images can be shown, stripped and shown again as a screen
 * stops and restarts. add records or updates a request in photoToLoadList and asks the
 * application's image fetcher to show it. stop runs recursiveRecycle on each request's still-live
 * image view, start hands every request with a live view back to the fetcher, and finish empties
 * the list.
 */
package me.velmevex.unpalibrary.base.utility;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.ui.monyapp.MonyApplication;
import com.ui.monyapp.utils.lazylist.ImageFetcher;
import com.ui.monyapp.utils.lazylist.PhotoToLoad;

import java.util.ArrayList;
import java.util.List;

import me.velmevex.unpalibrary.utils.DLog;

public class RecycleUtils {

	/** 디버깅을 위한 Log Tag */
	private static final String TAG = RecycleUtils.class.getSimpleName();

	/** 이미지 로딩 */
	private List<PhotoToLoad> photoToLoadList = new ArrayList<PhotoToLoad>();

	/**
	 * A request equal to one already listed updates that entry through set instead of being added
	 * twice; in both cases the image is requested at once.
	 */
	public void add(PhotoToLoad data) {
		try {
			boolean is = false;
			for (PhotoToLoad item : photoToLoadList) {
				if (item != null && item.equals(data)) {
					item.set(data);
					is = true;
					break;
				}
			}

			if (!is) {
				photoToLoadList.add(data);
			}
			MonyApplication.getImageFetcher().ShowImage(data);
		} catch (Exception e) {
			DLog.e(TAG, "image add error!!", e);
		}
	}

	public void stop() {
		try {
			for (PhotoToLoad item : photoToLoadList) {
				if (item.imageView != null && item.imageView.get() != null) {
					RecycleUtils.recursiveRecycle(item.imageView.get());
				}
			}
		} catch (Exception e) {
			DLog.e(TAG, " stop()", e);
		}
	}

	public void start() {
		try {
			ImageFetcher imageFetcher = MonyApplication.getImageFetcher();
			for (PhotoToLoad item : photoToLoadList) {
				if (item.imageView != null && item.imageView.get() != null) {
					if (imageFetcher != null) {
						imageFetcher.ShowImage(item);
					}
				}
			}
		} catch (Exception e) {
			DLog.e(TAG, " start()", e);
		}
	}

	public void finish() {
		try {
			photoToLoadList.clear();
		} catch (Exception e) {
			DLog.e(TAG, " finish()", e);
		}
	}

	/**
	 * Depth first: every view loses its background, each child subtree is cleared before the group
	 * detaches its children, and each ImageView loses its drawable.
	 */
	public static void recursiveRecycle(View root) {
		if (root == null) {
			return;
		}
		try {
			root.setBackgroundDrawable(null);

			if (root instanceof ViewGroup) {
				ViewGroup group = (ViewGroup) root;
				int count = group.getChildCount();
				for (int i = 0; i < count; i++) {
					recursiveRecycle(group.getChildAt(i));
				}

				try {
					// AdapterView is skipped because its removeAllViews throws; any other failure
					// here is swallowed by the empty catch.
					if (!(root instanceof AdapterView)) {
						group.removeAllViews();
					}
				} catch (Exception e) {
				}
			}

			if (root instanceof ImageView) {
				((ImageView) root).setImageDrawable(null);
			}

		} catch (Exception e) {
			DLog.e(TAG, "recursiveRecycle : remove bitmap error !! [View] : " + root.getId(), e);

		}
	}

}
