/*
 * Home card that opens a sharing panel when tapped. The constructors inflate the layout.
 * updateData ignores its argument and only attaches the click listener to the root layout, so the
 * card does nothing until updateData has been called.
 */
package com.ui.monyapp.browserfragment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.ui.monyapp.MonyApplication;
import com.ui.monyapp.R;
import com.ui.monyapp.brand.utility.ShareDialog;
import com.ui.monyapp.pouch.AbstractSlidingUpPanelDialog;

import me.velmevex.library.entity.LinkData;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.implement.UserLog;

public class HomeSNSView extends FrameLayout implements IItemView<Object> {
	private static final String TAG = "HomeSNSView";

	public HomeSNSView(Context context) {
		super(context);
		init();
	}

	public HomeSNSView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public HomeSNSView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private View rootLayout = null;

	protected void init() {
		try {
			inflate(getContext(), R.layout.home_sns_view_layout, this);
			rootLayout = findViewById(R.id.root_layout);
		} catch (Exception e) {
			UserLog.e(TAG, " init()", e);
		}
	}

	@Override
	public void updateData(final Object arg0) {
		try {
			rootLayout.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						// A new ShareDialog is built on each tap and given the application
						// instance as the item to share, typed as LinkData.ISharable.
						AbstractSlidingUpPanelDialog<LinkData.ISharable> dialog = new ShareDialog(getContext());
						dialog.updateData(MonyApplication.getThis());
						dialog.show();
					} catch (Exception e) {
						UserLog.e(TAG, " rootLayout.onClick()", e);
					}
				}
			});
		} catch (Exception e) {
			UserLog.e(TAG, " updateData()", e);
		}
	}

}
