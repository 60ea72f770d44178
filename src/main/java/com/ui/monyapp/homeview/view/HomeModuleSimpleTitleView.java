/*
 * Plain module header that inflates its layout and shows the title from HomeModuleSimpleTitleData
 * in a single TextView.
 */
package com.ui.monyapp.homeview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.monyapp.R;
import com.ui.monyapp.homeview.data.HomeModuleSimpleTitleData;

import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeView;
import me.velmevex.unpalibrary.utils.DLog;

public class HomeModuleSimpleTitleView extends RelativeLayout implements
		IBaseHomeView<HomeModuleSimpleTitleData> {

	private static final String TAG = HomeModuleSimpleTitleView.class
			.getSimpleName();

	private TextView moduleTitleTextView = null;

	public HomeModuleSimpleTitleView(Context context) {
		super(context);
		init(context);
	}

	public HomeModuleSimpleTitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public HomeModuleSimpleTitleView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * Inflating with this as the root attaches the layout directly under this RelativeLayout. A
	 * failure is only logged, which leaves moduleTitleTextView null.
	 */
	private void init(Context context) {
		try {
			View view = LayoutInflater.from(context).inflate(
					R.layout.home_module_simple_title_view_layout, this);
			moduleTitleTextView = (TextView) view
					.findViewById(R.id.module_title_text_view);
		} catch (Exception e) {
			DLog.e(TAG, "init error", e);
		}
	}

	@Override
	public void updateBaseData(HomeModuleSimpleTitleData data) {
		// Null data keeps whatever title was last set.
		if (data == null) {
			return;
		}
		try {
			moduleTitleTextView.setText(data.getTitle());
		} catch (Exception e) {
			DLog.e(TAG, "update data error", e);
		}
	}

	/**
	 * There are no images here, so the utils are not stored.
	 */
	@Override
	public void setRecycledImageUtils(IRecycleUtils recycledUtils) {
	}
}
