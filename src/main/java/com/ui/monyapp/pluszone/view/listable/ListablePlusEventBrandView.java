/*
 * Shows the brand attached to a PlusEvent as one SaleBrandCountView row. getData adds the event's
 * Brand to the inherited list, getIndexOfItemInView maps a Brand to view type 0, and getView
 * builds the count view and gives it the recycled image utilities.
 */
package com.ui.monyapp.pluszone.view.listable;

import android.content.Context;
import android.view.View;

import com.ui.monyapp.pluszone.view.SaleBrandCountView;

import java.util.List;

import me.velmevex.library.entity.brand.Brand;
import me.velmevex.library.sns.plusevent.entity.PlusEvent;
import me.velmevex.unpalibrary.datalistable.view.ListableBaseView;
import me.velmevex.unpalibrary.implement.UserLog;

/**
 * <pre>
 * 데이터 유형
 * [BaseView]
 * - SaleBrandCountView
 * 
 * [EXTENSION]
 * 0. com.ui.monyapp.pluszone.view.SaleBrandCountView
 * <pre>
 */
public class ListablePlusEventBrandView extends ListableBaseView {
	private final String TAG = "ListablePlusEventUserView";
	
	public ListablePlusEventBrandView() {
		
	}
	
	@Override
	protected List<?> getData(Object data) {
		try {
			Brand brandData = null;

			if (data instanceof PlusEvent) {
				brandData = ((PlusEvent) data).getBrand();
			}

			// A PlusEvent without a brand, or input of another type, adds no row.
			if (brandData != null) {
				list.add(brandData);
			}
		} catch (Exception e) {
			UserLog.e(TAG, "get data error !!", e);
			// On an exception this returns null instead of the list, unlike the normal path.
			return null;
		}
		
		return list;
	}
	
	@Override
	public int getIndexOfItemInView(Object item) {
		int index = -1;

		if (item instanceof Brand) {
			index = 0;
		}
		
		return index;
	}
	
	@Override
	public View getView(Object item, Context context) {
		View view = null;
		
		// Any item that is not a Brand gets no view, and null is returned.
		if (item instanceof Brand) {
			SaleBrandCountView saleBrandCountView = new SaleBrandCountView(context);
			saleBrandCountView.setRecycledImageUtils(mRecycledUtils.get());
			
			view = saleBrandCountView;
		}
		
		return view;
	}
	
	@Override
	public int getSizeOfContainView() {
		return 1;
	}
}
