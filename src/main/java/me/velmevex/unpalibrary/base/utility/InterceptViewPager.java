/*
 * Outer ViewPager that lets certain child views keep horizontal drags instead of paging itself.
 * canScroll treats a nested ViewPager as scrollable unless it is at an edge and the drag points
 * outward, and always treats WriterRankView and HorizontalListView as scrollable; anything else
 * uses the default check.
 */
package me.velmevex.unpalibrary.base.utility;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.ui.monyapp.utils.HorizontalListView;
import com.ui.monyapp.writer.view.WriterRankView;

public class InterceptViewPager extends ViewPager {

	public InterceptViewPager(Context context) {
		super(context);
	}
	
	public InterceptViewPager(Context context, AttributeSet attrs){
	  super(context, attrs);
	}

	@Override
	protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
		if (v != this && v instanceof ViewPager) {
			try {
			int curIndex = ((ViewPager)v).getCurrentItem();
			// Example with three pages: countIndex is 2, so page 1 always keeps the drag, page 2
			// keeps it only for dx > 0, which drags back toward page 1, and page 0 only for dx <
			// 0. With a single page none of these tests match, and the default check decides.
			int countIndex = ((ViewPager)v).getAdapter().getCount() - 1; 
			if (curIndex < countIndex && curIndex > 0)
				return true;
			if (countIndex > 0 && curIndex == countIndex && dx > 0)
				return true;
			else if (countIndex > 0 && curIndex == 0 && dx < 0)
				return true;
			} catch(Exception e) {
				e.printStackTrace();
			}
			}
		if(v instanceof WriterRankView) {
			return true;
		}
		if(v instanceof HorizontalListView) {
			return true;
		}
		return super.canScroll(v, checkV, dx, x, y);
	}	
}
