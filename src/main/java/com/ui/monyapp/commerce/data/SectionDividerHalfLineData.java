/*
 * Data for a half-line divider row shown by SectionDividerHalfLineView, carrying one int
 * background value that defaults to the gray_ededed color resource id.
 */
package com.ui.monyapp.commerce.data;

import com.ui.monyapp.R;
import com.ui.monyapp.commerce.view.SectionDividerHalfLineView;

import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeData;

/**
 * 구분선 데이터 객체.
 */
public class SectionDividerHalfLineData extends IBaseHomeData<SectionDividerHalfLineView> {

	public SectionDividerHalfLineData() {
		super(SectionDividerHalfLineView.class);
	}

	public void setBackgroundColor(int color) {
		this.backgroundRes = color;
	}

	public int getBackgroundColor() {
		return backgroundRes;
	}

	/**
	 * Although it is declared after the methods, this initializer runs before the constructor
	 * body, so the default is in place once the object exists.
	 */
	private int backgroundRes = R.color.gray_ededed;

}
