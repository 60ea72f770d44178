/*
 * Data for a padded half-line divider row. It holds no state and only binds the row to
 * SectionDividerPaddingHalfLineView through the superclass constructor.
 */
package com.ui.monyapp.commerce.data;

import com.ui.monyapp.commerce.view.SectionDividerPaddingHalfLineView;

import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeData;

public class SectionDividerPaddingHalfLineData extends IBaseHomeData<SectionDividerPaddingHalfLineView> {
	
	public SectionDividerPaddingHalfLineData() {
		super(SectionDividerPaddingHalfLineView.class);
	}
}
