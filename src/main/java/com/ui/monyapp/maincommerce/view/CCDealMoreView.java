/*
 * Shows a "more" label for a CC deal, and tapping it opens MoreCCDealSlidingDialog for that deal.
 * updateData only records the deal and changes no view. click() then gives the dialog the stored
 * deal and the recycle utils this view received. Both setRecycledImageUtils and updateData should
 * be called before a tap, or the tap is ignored or the dialog gets no image loader.
 */
package com.ui.monyapp.maincommerce.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.monyapp.R;
import com.ui.monyapp.maincommerce.fragment.MoreCCDealSlidingDialog;
import com.ui.monyapp.utils.IClickable;

import me.velmevex.library.commerce.deal.entity.CCDeal;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.base.iface.IRecycleUtilsSetter;
import me.velmevex.unpalibrary.implement.UserLog;

public class CCDealMoreView extends RelativeLayout implements IItemView<CCDeal>, IClickable, IRecycleUtilsSetter {
	
	private final String TAG = "CCDealMoreView";
	
	private View view = null;
	
	private TextView productMoreText = null;
	
	private CCDeal ccDealData = null;
	
	private IRecycleUtils iRecycleUtils = null;
	
	private OnClickListener onClickListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			click();
		}
	};

	public CCDealMoreView(Context context) {
		super(context);
		
		init(true);
	}

	public CCDealMoreView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		init(true);
	}

	public CCDealMoreView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		init(true);
	}
	
	/**
	 * With isClickable false the label gets no listener, but click() still works when called
	 * directly.
	 */
	public CCDealMoreView(Context context, boolean isClickable) {
		super(context);
		
		init(isClickable);
	}

	@Override
	public void setRecycledImageUtils(IRecycleUtils recycledImageUtils) {
		iRecycleUtils = recycledImageUtils;
	}
	
	private void init(boolean isClickable) {
		try {
			view = LayoutInflater.from(getContext()).inflate(R.layout.cc_deal_more_view, this);
			
			productMoreText = (TextView) view.findViewById(R.id.cc_deal_more_text);
			
			// Only the more text reacts to taps, not the whole view.
			if(isClickable)
				productMoreText.setOnClickListener(onClickListener);
		} catch(Exception e) {
			UserLog.e(TAG, "init error !!", e);
		}
	}

	@Override
	public void click() {
		try {
			// Before updateData gives it a deal, a tap does nothing.
			if(ccDealData == null)
				return;
			
			MoreCCDealSlidingDialog dialog = new MoreCCDealSlidingDialog(getContext());
			// The recycle utils are passed on as they are, so the dialog receives null if none
			// were set on this view.
			dialog.setRecycledImageUtils(iRecycleUtils);
			dialog.updateData(ccDealData);
			dialog.show();
		} catch(Exception e) {
			UserLog.e(TAG, "on click error !!", e);
		}
	}

	@Override
	public void updateData(CCDeal data) {
		// Only the deal is stored here; nothing on screen depends on it.
		ccDealData = data;
	}

}
