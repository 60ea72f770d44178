/*
 * A PostFragment marked as opened from main that shows its progress bar but skips the initial
 * refresh.
 */
package com.ui.monyapp.main.fragment;

import com.ui.monyapp.sns.fragment.PostFragment;

public class MainMiniReviewFragment extends PostFragment {
	private static final String TAG = "MainMiniReviewFragment";

	public MainMiniReviewFragment() {
		this.isFromMain = true;
	}

	@Override
	protected boolean isStartWithRefresh() {
		togglePrgressBar(true);
		return false;
	}
}
