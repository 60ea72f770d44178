/*
 * Wraps an inflated icon layout in a RelativeLayout: construction inflates it and keeps its inner
 * bottom layout and eye image. Padding requests are redirected to that inner layout, and
 * imageChange swaps the eye picture.
 */
package com.ui.monyapp.article.combinedview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ui.monyapp.R;

import me.velmevex.unpalibrary.implement.UserLog;

public class IconView extends RelativeLayout{
	private static final String TAG = "IconView";
	private RelativeLayout bottom_icon_layout = null;
	private ImageView eye = null;
	
	public IconView(Context context) {
		super(context);
		init();
	}
	
	public IconView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	public IconView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	@Override
	public void setPadding(int left, int top, int right, int bottom) {
		// Padding goes to the inner layout, not to this view. Calls made before init has found
		// that layout, or with a zero top or bottom, are ignored, so setPadding(8, 0, 8, 4)
		// changes nothing.
		if (bottom_icon_layout == null || top == 0 || bottom == 0)
			return;
		bottom_icon_layout.setPadding(left, top, right, bottom);
	}
	
	public void imageChange(){
		eye.setImageResource(R.drawable.eye_g_dark);
	}
	
	private void init() {
		try {
			LayoutInflater.from(getContext()).inflate(R.layout.icon_view_layout, this);
			bottom_icon_layout = (RelativeLayout) findViewById(R.id.bottom_icon_layout);
			eye = (ImageView) findViewById(R.id.eye);
		} catch (Exception e) {
			UserLog.e(TAG, "init view error !!", e);
		}
	}
}
