/*
 * Row for one monthly entry of activity points: init inflates content_detail_activation_item_view
 * and keeps its two text views, and updateData writes the entry's getYyyyMM value and its point
 * count into them. Errors, including a null entry, are caught and logged, leaving the previous
 * texts in place.
 */
package com.ui.monyapp.mypage.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.monyapp.R;

import me.velmevex.library.sns.behavior.entity.SubBehaviorPoint;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.implement.UserLog;

public class ContentDetailActivationItemView extends RelativeLayout implements IItemView<SubBehaviorPoint> {

	private final String TAG = ContentDetailActivationItemView.class.getSimpleName();
	
	private TextView activationDate = null;
	private TextView activationCount = null;
	
	public ContentDetailActivationItemView(Context context) {
		super(context);
		init();
	}

	public ContentDetailActivationItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ContentDetailActivationItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	private void init() {
		try {
			LayoutInflater inflater = LayoutInflater.from(getContext());
			View v = inflater.inflate(R.layout.content_detail_activation_item_view, this);
			
			activationDate = (TextView) v.findViewById(R.id.activation_date);
			activationCount = (TextView) v.findViewById(R.id.activation_count);
		}
		catch(Exception e) {
			UserLog.e(TAG, "init error !!", e);
		}
	}
	
	@Override
	public void updateData(SubBehaviorPoint subBehaviorPoint) {
		try {
			activationDate.setText(subBehaviorPoint.getYyyyMM());
			// String.valueOf is needed because a number passed straight to setText would resolve
			// to setText(int) and be treated as a string resource id.
			activationCount.setText(String.valueOf(subBehaviorPoint.getBehaviorPoint()));
		}
		catch(Exception e) {
			UserLog.e(TAG, "update data error !!", e);
		}
	}
}
