/*
 * Turns a PlusEvent into a single header row and builds the view for it. getData copies the
 * event's main resource, label, title, actor and brand into one OverlapImageTitleData and appends
 * it to the inherited list. getIndexOfItemInView maps that holder to view type 0, and getView
 * creates a PlusEventDetailOverlapImageView for it. Input that is not a PlusEvent yields no row,
 * and getSizeOfContainView reports the single view type.
 */
package com.ui.monyapp.pluszone.view.listable;

import android.content.Context;
import android.view.View;

import com.ui.monyapp.pluszone.view.subview.PlusEventDetailOverlapImageView;

import java.util.List;

import me.velmevex.library.entity.brand.Brand;
import me.velmevex.library.entity.object.ResourceObject;
import me.velmevex.library.entity.sns.PropertyActor;
import me.velmevex.library.sns.plusevent.entity.PlusEvent;
import me.velmevex.library.sns.plusevent.type.PlusEventLabel;
import me.velmevex.unpalibrary.base.iface.IRecycleUtilsSetter;
import me.velmevex.unpalibrary.datalistable.view.ListableBaseView;
import me.velmevex.unpalibrary.implement.UserLog;

/**
 * <pre>
 * 데이터 유형
 * [BaseView]
 * - PlusEventDetailOverlapImageView
 * 
 * [EXTENSION]
 * 0. com.ui.monyapp.pluszone.view.subview.PlusEventDetailOverlapImageView.java
 * <pre>
 */
public class ListableDetailOverlapImageView extends ListableBaseView {
	private static final String TAG = ListableDetailOverlapImageView.class.getSimpleName();
	
	// 이미지 타이틀 정보
	public static class OverlapImageTitleData {
		private ResourceObject resourceObject = null;			// 리소스 오브젝트
		private PropertyActor propertyActor = null;				// 엑터
		private PlusEventLabel plusEventLabel = null;			// 플러스이벤트 라벨
		private Brand brand = null;								// 현재 게시중인 브랜드
		private String title = null;							// 타이틀
		
		public ResourceObject getResourceObject() {
			return resourceObject;
		}
		
		public void setResourceObject(ResourceObject resourceObject) {
			this.resourceObject = resourceObject;
		}
		
		public String getTitle() {
			return title;
		}
		
		public void setTitle(String title) {
			this.title = title;
		}
		
		public PlusEventLabel getPlusEventLabel() {
			return plusEventLabel;
		}
		
		public void setPlusEventLabel(PlusEventLabel plusEventLabel) {
			this.plusEventLabel = plusEventLabel;
		}
		
		public PropertyActor getPropertyActor() {
			return propertyActor;
		}
		
		public void setPropertyActor(PropertyActor propertyActor) {
			this.propertyActor = propertyActor;
		}
		
		public void setBrand(Brand brand) {
			this.brand = brand;
		}
		
		public Brand getBrand() {
			return brand;
		}
	}
	
	@Override
	protected List<?> getData(Object data) {
		// Only a PlusEvent produces a row; any other input returns the list without adding
		// anything, so one call adds at most one item.
		if (data instanceof PlusEvent) {
			ResourceObject resourceObject	= ((PlusEvent)data).getMainResource();
			PlusEventLabel plusEventLabel	= ((PlusEvent)data).getPlusEventLabel();
			String title			= ((PlusEvent)data).getTitle();
			
			OverlapImageTitleData tmp2 = new OverlapImageTitleData();
			tmp2.setResourceObject(resourceObject);
			tmp2.setPlusEventLabel(plusEventLabel);
			tmp2.setTitle(title);
			tmp2.setPropertyActor(((PlusEvent)data).getActor());
			tmp2.setBrand(((PlusEvent)data).getBrand());
			list.add(tmp2);
		}
		return list;
	}
	
	@Override
	public int getIndexOfItemInView(Object item) {
		// Type 0 is the only view type, matching the count of 1 from getSizeOfContainView;
		// anything else gets -1.
		if (item instanceof OverlapImageTitleData) {
			return 0;
		}
		
		return -1;
	}
	
	@Override
	public View getView(Object item, Context context) {
		try {
			View view = null;
		
			if (item instanceof OverlapImageTitleData) {
				view = new PlusEventDetailOverlapImageView(context);
			}
			
			// Recycled image utilities are handed over only when the created view implements
			// IRecycleUtilsSetter; a null view fails this check, so an unknown item falls through
			// and null is returned.
			if (view instanceof IRecycleUtilsSetter) {
				((IRecycleUtilsSetter)view).setRecycledImageUtils(mRecycledUtils.get());
			}
			
			return view;
		} catch(Exception e) {
			UserLog.e(TAG, "get view error", e );
		}
		return null;
	}
	
	@Override
	public int getSizeOfContainView() {
		return 1;
	}
}
