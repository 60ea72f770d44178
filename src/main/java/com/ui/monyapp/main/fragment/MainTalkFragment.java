/*
 * Extends the post list so that it fetches notices once, on the first item update, and hands them
 * to setNoticeMap. It uses the Newest data that NewestRequestManager already holds, or registers a
 * listener and requests new data. isRequested limits this to one fetch per fragment instance.
 */
package com.ui.monyapp.main.fragment;

import com.ui.monyapp.manager.NewestRequestManager;
import com.ui.monyapp.sns.fragment.PostFragment;

import me.velmevex.library.entity.Newest;
import me.velmevex.unpalibrary.utils.DLog;

public class MainTalkFragment extends PostFragment {
	private static final String TAG = "MainTalkFragment";

	private boolean isRequested = false;

	public MainTalkFragment() {
		super();
		try {
			setEventListener(new EventListener() {
				@Override
				public void onItemUpdated(int totalCount) {
					if(isRequested) {
						return;
					}
					// The flag is set before the fetch, so later item updates never start another
					// one, even when this fetch fails.
					isRequested = true;

					requestNotice();
				}
			});
		} catch (Exception e) {
			DLog.e(TAG, "main talk fragment error", e);
		}
	}

	private void requestNotice() {
		try {
			Newest newest = NewestRequestManager.getInstance().getNewest();
			if(newest != null) {
				setNoticeMap(newest.getNoticeMap());
			} else {
				// The listener is registered before requestNewest, so the response reaches it.
				NewestRequestManager.getInstance().addEventListener(new NewestRequestManager.EventListener() {
					@Override
					public void onBeforeRequest() {

					}

					@Override
					public void onNewestReceived(boolean isSuccess, Newest newest) {
						try {
							if (newest == null) {
								DLog.d(TAG, "newest data is null");
								return;
							}
							setNoticeMap(newest.getNoticeMap());
						} catch (Exception e) {
							DLog.e(TAG, "on newest received error", e);
						}
					}

				});
				NewestRequestManager.getInstance().requestNewest(null);
			}
		} catch (Exception e) {
			DLog.e(TAG, "request notice error", e);
		}
	}

}
