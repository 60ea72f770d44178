/*
 * Divider row placed after each list entry. init inflates the divider layout and keeps its line
 * view. updateBaseData recolors that line from the data's background resource, except when the
 * resource is transparent. Only a Context constructor is defined.
 */
package com.ui.monyapp.unpalab.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.ui.monyapp.R;
import com.ui.monyapp.unpalab.data.SectionDividerVeryNormalData;

import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeView;
import me.velmevex.unpalibrary.implement.UserLog;

public class SectionDividerVeryNormalView extends RelativeLayout implements IBaseHomeView<SectionDividerVeryNormalData> {

	private static final String TAG = "SectionDividerVeryNormalView";

	private View view = null;

	public SectionDividerVeryNormalView(Context context) {
		super(context);
		init();
	}

	private void init() {
		LayoutInflater.from(getContext()).inflate(R.layout.section_divider_very_normal_view, this);
		view = findViewById(R.id.line);
	}

	@Override
	public void updateBaseData(SectionDividerVeryNormalData sectionDividerVeryNormalData) {
		if (sectionDividerVeryNormalData == null) {
			return;
		}

		try {
			if (view == null) {
				return;
			}

			// A transparent resource leaves the line's layout color unchanged, so dividers built
			// with R.color.transparent, as in the dis-review list, keep the color from the layout.
			if (sectionDividerVeryNormalData.getBackgroundRes() != R.color.transparent) {
				view.setBackgroundColor(getResources().getColor(sectionDividerVeryNormalData.getBackgroundRes()));
			}
		} catch (Exception e) {
			UserLog.e(TAG, "section home main divider view error", e);
		}
	}

	@Override
	public void setRecycledImageUtils(IRecycleUtils recycleUtils) {

	}
}
