/*
 * Inflates the photo_image_blind_view layout into itself on construction, then sizes its
 * blind_layout through the shared size utility; no data is bound afterwards.
 */
package com.ui.monyapp.article.combinedview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.ui.monyapp.R;
import com.ui.monyapp.utils.size.SizeUtilClass;

import me.velmevex.unpalibrary.implement.UserLog;

public class PhotoImageBlindView extends RelativeLayout {
	private static final String TAG = "PhotoImageBlindView";

	public PhotoImageBlindView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public PhotoImageBlindView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public PhotoImageBlindView(Context context) {
		super(context);
		init();
	}
	
	
	private void init(){
		try {
			LayoutInflater inflater = LayoutInflater.from(getContext());
			inflater.inflate(R.layout.photo_image_blind_view, this);
			
			// Looked up after inflation, because the child exists only once the layout is
			// attached. If the lookup or the sizing throws, the error is logged and the view keeps
			// its inflated but unsized layout.
			RelativeLayout mainLayout = (RelativeLayout) findViewById(R.id.blind_layout);
			SizeUtilClass.getInstance().setViewSize(mainLayout, 1.0d, SizeUtilClass.Criteria.VIEW_RECT);
			
		} catch (Exception e) {
			UserLog.e(TAG, "photo image blind view init error", e);
		}
	}

}
