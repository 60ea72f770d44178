/*
 * A section-header row that inflates a layout holding one TextView and shows the string resource
 * carried by PouchTitleData.
 */
package com.ui.monyapp.pouch;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.monyapp.R;
import com.ui.monyapp.pouch.PutIntoPouchDialog.PouchTitleData;

import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.implement.UserLog;

public class PouchTypeTitleView extends RelativeLayout implements IItemView<PouchTitleData> {

	private static final String TAG = PouchTypeTitleView.class.getSimpleName();
	
	private TextView title = null;

	public PouchTypeTitleView(Context context) {
		super(context);
		init();
	}

	public PouchTypeTitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public PouchTypeTitleView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	/**
	 * Called by every constructor; the layout is attached to this view, so the title is found
	 * among its children.
	 */
	private void init() {
		LayoutInflater.from(getContext()).inflate(R.layout.pouch_type_title_view, this);
		title = (TextView) findViewById(R.id.title);
	}

	@Override
	public void updateData(PouchTitleData data) {
		// A null item leaves the previous title in place.
		if (data == null)
			return;

		try {
			// The value is taken as a string resource id; an unknown id makes setText throw, which
			// the catch below logs.
			title.setText(data.getResId());

		} catch (Exception ex) {
			UserLog.e(TAG, "update data error", ex);
		}
	}
}
