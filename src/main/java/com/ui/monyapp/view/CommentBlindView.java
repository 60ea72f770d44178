/*
 * Layout view that inflates either a default layout or a layout passed to the constructor into
 * itself, and ignores the data given through its item-view interfaces. When built with a positive
 * resource id, it keeps the child with id background_layout, so setBackgroundResource restyles
 * that child instead of the view itself.
 */
package com.ui.monyapp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.ui.monyapp.R;
import com.ui.monyapp.pluszone.data.CommentBlindData;

import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeView;
import me.velmevex.unpalibrary.implement.UserLog;

public class CommentBlindView extends RelativeLayout implements IBaseHomeView<CommentBlindData>, IItemView<CommentBlindData>{

	private static final String TAG = "CommentBlindView";

	private View view = null;
	private int layoutId = 0;
	private RelativeLayout background_layout = null;
	
	public CommentBlindView(Context context) {
		super(context);
		init();
	}
	
	public CommentBlindView(Context context, int resourceId) {
		super(context);
		// layoutId has to be set before init runs, because init reads it to pick the layout; the
		// other constructors leave it at 0 and get comment_blind_view.
		layoutId = resourceId;
		init();
	}

	public CommentBlindView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public CommentBlindView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		try {
			// Only the custom-layout branch looks up background_layout. With the default layout,
			// or a custom one without that id, it stays null and backgrounds fall through to this
			// view.
			if (layoutId > 0) {
				view = LayoutInflater.from(getContext()).inflate(layoutId, this);
				background_layout = view.findViewById(R.id.background_layout);
			} else {
				view = LayoutInflater.from(getContext()).inflate(R.layout.comment_blind_view, this);
			}
		} catch (Exception e) {
			UserLog.e(TAG, "comment blind view init error", e);
		}
	}

	@Override
	public void setRecycledImageUtils(IRecycleUtils recycleUtils) {
	}


	/**
	 * Intentionally empty: the view shows only its inflated layout, whatever data is passed in.
	 */
	@Override
	public void updateData(CommentBlindData data) {

	}

	@Override
	public void updateBaseData(CommentBlindData data) {
	}

	@Override
	public void setBackgroundResource(int resid) {
		try {
			if (background_layout != null) {
				// The padding is read before the background changes and is restored afterwards,
				// because setting a background drawable can replace the view's padding with the
				// drawable's own padding.
				int left = background_layout.getPaddingLeft();
				int right = background_layout.getPaddingRight();
				int top = background_layout.getPaddingTop();
				int bottom = background_layout.getPaddingBottom();
				background_layout.setBackgroundResource(resid);
				background_layout.setPadding(left, top, right, bottom);
			} else {
				super.setBackgroundResource(resid);
			}
		} catch (Exception e) {
			UserLog.e(TAG, "setBackgroundResource error", e);
		}
	}
}
