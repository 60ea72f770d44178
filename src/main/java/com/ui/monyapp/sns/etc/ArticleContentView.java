/*
 * Wraps the content header layout used while writing an article. Each constructor inflates that
 * layout into this view, and the view exposes its hashtag edit text, set to the Noto Sans regular
 * typeface.
 */
package com.ui.monyapp.sns.etc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.ui.monyapp.R;
import com.ui.monyapp.tag.view.HashTagEditTextView;
import com.ui.monyapp.utils.TypefaceUtil;

import me.velmevex.unpalibrary.utils.DLog;

public class ArticleContentView extends RelativeLayout{
	
	private static final String TAG = ArticleContentView.class.getSimpleName();
	private HashTagEditTextView contentEditText = null;
	
	public ArticleContentView(Context context) {
		super(context);
		init(context);
	}
	
	public ArticleContentView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	public ArticleContentView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}
	
	private void init(Context context) {
		try {
			LayoutInflater inflater = LayoutInflater.from(context);
			View resultView = inflater.inflate(R.layout.write_step_content_header, this);
			contentEditText = (HashTagEditTextView) resultView.findViewById(R.id.content_edit_text);
			contentEditText.setTypeface(TypefaceUtil.getNotoSansRegularTypeface(context));
		} catch (Exception e) {
			DLog.e(TAG, "init view error !!", e);
		}
	}
	
	/**
	 * Returns null if inflation or the view lookup failed in init, because that error is only
	 * logged.
	 */
	public HashTagEditTextView getContentEditText() {
		return this.contentEditText;
	}
}
