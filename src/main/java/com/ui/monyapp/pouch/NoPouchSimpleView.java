/*
 * Both constructors inflate the same layout, so the row works when built from code or from XML.
 */
package com.ui.monyapp.pouch;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.ui.monyapp.R;

/**
 * Row shown in the pouch list when the user has no pouch yet. A tap on it opens the pouch
 * making dialog (handled by the list's click listener).
 */
public class NoPouchSimpleView extends RelativeLayout {

	public NoPouchSimpleView(Context context) {
		super(context);
		init();
	}

	public NoPouchSimpleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		// Inflating with this as the root adds the layout's views as children of this
		// RelativeLayout.
		LayoutInflater.from(getContext()).inflate(R.layout.no_pouch_simple_view, this);
	}
}
