/*
 * Draws a fixed placeholder card by inflating a single layout into itself; it binds no data, has
 * no listeners, and only logs an inflation failure.
 */
package com.ui.monyapp.article.combinedview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.ui.monyapp.R;

import me.velmevex.unpalibrary.implement.UserLog;

public class BeautytipBlindView extends RelativeLayout {
private final static String TAG = "BeautytipBlindView";
	
	public BeautytipBlindView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	public BeautytipBlindView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	public BeautytipBlindView(Context context) {
		super(context);
		init();
	}
	
	/**
	 * Every constructor calls this once, so each instance holds one copy of the layout.
	 */
	private void init() {
		try {
			LayoutInflater.from(getContext()).inflate(R.layout.beautytip_blind_view, this);
		} catch (Exception e) {
			UserLog.e(TAG, "feed blind view init error", e);
		}
	}

}
