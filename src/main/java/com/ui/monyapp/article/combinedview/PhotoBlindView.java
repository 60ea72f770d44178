/*
 * Inflates the photo_blind_view layout into itself in every constructor and keeps no references to
 * its children, so it has no update method and nothing to bind. An inflation failure is logged and
 * leaves the view empty rather than throwing.
 */
package com.ui.monyapp.article.combinedview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.ui.monyapp.R;

import me.velmevex.unpalibrary.implement.UserLog;

/**
 * 해당 클래스는 thumbnail 구조중, 그때 그때 가변적으로 바뀌는 데이터들이 아니라 고정된 화면 구성을 위한 클래스입니다.
 */
public class PhotoBlindView extends RelativeLayout {
	private static final String TAG = "PhotoBlindView";

	public PhotoBlindView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public PhotoBlindView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public PhotoBlindView(Context context) {
		super(context);
		init();
	}
	
	
	private void init(){
		try {
			LayoutInflater inflater = LayoutInflater.from(getContext());
			inflater.inflate(R.layout.photo_blind_view, this);
			
			
		} catch (Exception e) {
			UserLog.e(TAG, "photo blind view init error", e);
		}
	}

}
