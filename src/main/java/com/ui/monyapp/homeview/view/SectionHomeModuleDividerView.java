/*
 * Renders a single divider line between home-feed modules, whose background comes from
 * SectionHomeModuleDividerData. The layout is inflated once in the constructor, and updateBaseData
 * only restyles the line.
 */
package com.ui.monyapp.homeview.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.ui.monyapp.R;
import com.ui.monyapp.homeview.data.SectionHomeModuleDividerData;

import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeView;
import me.velmevex.unpalibrary.implement.UserLog;

public class SectionHomeModuleDividerView extends RelativeLayout implements IBaseHomeView<SectionHomeModuleDividerData>{

	private static final String TAG = "SectionHomeModuleDividerView";
	
	public SectionHomeModuleDividerView(Context context) {
		super(context);
		init();
	}

	/**
	 * Holds the line view from the inflated layout; it stays null if the layout lacks that id, and
	 * updates then do nothing.
	 */
	private View view = null;

	private void init(){
		LayoutInflater.from(getContext()).inflate(R.layout.section_homemodule_divider_view, this);
		view = findViewById(R.id.line);
	}
	
	@Override
	public void updateBaseData(SectionHomeModuleDividerData data) {
		if(data == null)
			return;
		
		try{
			if(view != null)
				view.setBackgroundResource(data.getBackgroundRes());
		}
	    catch(Exception e){
	    	UserLog.e(TAG, "section home module divider view error", e);
	    }
	}

	@Override
	public void setRecycledImageUtils(IRecycleUtils recycledImageUtils) {
	}

	
}
