/*
 * Data for a divider row shown by SectionDividerView. It carries one int background value that
 * starts as the transparent color resource id and can be replaced.
 */
package com.ui.monyapp.commerce.data;

import com.ui.monyapp.R;
import com.ui.monyapp.commerce.view.SectionDividerView;

import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeData;

/**
 * 구분선 데이터 객체.
 */
public class SectionDividerData extends IBaseHomeData<SectionDividerView> {

	private int backgroundRes = R.color.transparent;

	public SectionDividerData() {
		super(SectionDividerView.class);
	}

	public int getBackgroundRes() {
		return backgroundRes;
	}

	public void setBackgroundResource(int backgroundRes) {
		// The value is stored exactly as given. The default is a resource id, while
		// AnonymousBankRefundAccountFragment passes a color already resolved by getColor.
		this.backgroundRes = backgroundRes;
	}
}
