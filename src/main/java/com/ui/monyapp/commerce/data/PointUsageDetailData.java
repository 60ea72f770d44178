/*
 * Holds one point-usage record for a scrolling list row, and binds that row to
 * PointUsageDetailView through the class passed to the superclass constructor. isFirst is a plain
 * flag set by the caller; it stays false until setIsFirst is called.
 */
package com.ui.monyapp.commerce.data;

import com.ui.monyapp.commerce.view.PointUsageDetailView;

import me.velmevex.library.entity.commerce.point.PointUsage;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeData;

/**
 * 포인트 상세 사용 내역 데이터 객체.
 */
public class PointUsageDetailData extends IBaseHomeData<PointUsageDetailView> {

	private PointUsage pointUsage = null;
	private boolean isFirst;
	public PointUsageDetailData() {
		super(PointUsageDetailView.class);
	}

	public void setPointUsage(PointUsage pointUsage) {
		this.pointUsage = pointUsage;
	}

	public PointUsage getPointUsage() {
		return pointUsage;
	}

	public void setIsFirst(boolean isFirst){
		this.isFirst=isFirst;
	}

	public boolean isFirst(){
		return isFirst;
	}
}
