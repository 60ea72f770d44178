/*
 * List-row data bound to PointUsageItemHeaderView through the superclass constructor. The point
 * type is fixed at construction and has no setter, so it cannot change later.
 */
package com.ui.monyapp.commerce.data;

import com.ui.monyapp.commerce.view.PointUsageItemHeaderView;

import me.velmevex.library.entity.commerce.point.PointType;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeData;

/**
 * 포인트 사용 내역 item 데이터 객체.
 */
public class PointUsageItemHeaderData extends IBaseHomeData<PointUsageItemHeaderView> {

	private PointType pointType = null;

	public PointUsageItemHeaderData(PointType type) {
		super(PointUsageItemHeaderView.class);
		pointType = type;
	}

	public PointType getPointType() {
		return pointType;
	}
}
