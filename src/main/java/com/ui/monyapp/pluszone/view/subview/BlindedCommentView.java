/*
 * Draws the placeholder row for a blinded comment. Its only data-driven state is a padding view
 * that is shown for replies and hidden otherwise. init inflates the layout and starts with the
 * padding hidden. updateBaseData filters null before delegating to updateData.
 */
package com.ui.monyapp.pluszone.view.subview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.ui.monyapp.R;
import com.ui.monyapp.pluszone.data.BlindedCommentData;

import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeView;
import me.velmevex.unpalibrary.utils.DLog;

public class BlindedCommentView extends RelativeLayout implements IItemView<BlindedCommentData>, IBaseHomeView<BlindedCommentData> {

	private static final String TAG = BlindedCommentView.class.getSimpleName();
	
	/**
	 * Stays null if inflation fails, in which case updateData's exception is caught and logged.
	 */
	private View paddingView = null;
	
	public BlindedCommentView(Context context) {
		super(context);
		init(context);
	}

	public BlindedCommentView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public BlindedCommentView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	
	/**
	 * Every constructor calls this, so all three inflation paths end in the same state.
	 */
	private void init(Context context) {
		try {
			View view = LayoutInflater.from(context).inflate(R.layout.blinded_comment_view_layout, this);
			paddingView = view.findViewById(R.id.reply_comment_padding_view);
			paddingView.setVisibility(View.GONE);
		} catch (Exception e) {
			DLog.e(TAG, "init view error !!",e);
		}
	}
	
	@Override
	public void updateData(BlindedCommentData data) {
		try {
			// Null data throws here, and the catch below logs it. updateBaseData avoids that by
			// checking for null first.
			paddingView.setVisibility(data.isReply() ? View.VISIBLE : View.GONE);
		} catch (Exception e) {
			DLog.e(TAG,"update data error",e);
		}
	}

	@Override
	public void setRecycledImageUtils(IRecycleUtils utils) {
		
	}

	@Override
	public void updateBaseData(BlindedCommentData data) {
		if(data == null) {
			return;
		}
		try {
			updateData(data);
		} catch (Exception e) {
			DLog.e(TAG,"update base data error",e);
		}
	}
}
