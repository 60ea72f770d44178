/*
 * Placeholder row shown in place of a blinded feed. It only inflates a fixed layout, and its data
 * and recycle hooks do nothing because there is no per-item content to bind, so every blinded row
 * looks the same.
 */
package com.ui.monyapp.unpalab.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.ui.monyapp.R;
import com.ui.monyapp.unpalab.data.FeedBlindNonPaddingData;

import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeView;
import me.velmevex.unpalibrary.implement.UserLog;

public class FeedBlindNonPaddingView extends RelativeLayout implements IBaseHomeView<FeedBlindNonPaddingData> {

	private static final String TAG = "FeedBlindNonPaddingView";

	public FeedBlindNonPaddingView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public FeedBlindNonPaddingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public FeedBlindNonPaddingView(Context context) {
		super(context);
		init();
	}

	private void init() {
		try {
			LayoutInflater.from(getContext()).inflate(R.layout.feed_blind_non_padding_view, this);
		} catch (Exception e) {
			UserLog.e(TAG, "feed blind view init error", e);
		}
	}

	@Override
	public void setRecycledImageUtils(IRecycleUtils recycleUtils) {

	}

	/**
	 * The data object is ignored; the inflated layout alone makes up the row.
	 */
	@Override
	public void updateBaseData(FeedBlindNonPaddingData baseData) {

	}
}
