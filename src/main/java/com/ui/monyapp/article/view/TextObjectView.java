/*
 * Shows the text content of a TextObject and hides the whole view when that text is empty. Null
 * input and other ResourceObject types leave the view unchanged. updateData also does nothing if
 * the text view was not found after inflation.
 */
package com.ui.monyapp.article.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ui.monyapp.R;

import me.velmevex.library.entity.object.ResourceObject;
import me.velmevex.library.entity.object.TextObject;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.implement.UserLog;

public class TextObjectView extends LinearLayout implements IItemView<ResourceObject>{
	private final String TAG = "ArticleTextTypeView";

	public TextObjectView(Context context) {
		super(context);
		init();
	}
	
	public TextObjectView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	private View view = null;
	private TextView textObjectView = null;
	
	private void init() {
		try {
			view = LayoutInflater.from(getContext()).inflate(R.layout.text_object_layout, this);
			textObjectView = (TextView) view.findViewById(R.id.text_object_view);
		} catch (Exception e) {
			UserLog.e(TAG, "init error !!", e);
		}
	}

	@Override
	public void updateData(ResourceObject data) {
		try {
			if (data == null) {
				return;
			}
			
			if (data instanceof TextObject) {
				if (textObjectView == null) {
					return;
				}
				
				String content = ((TextObject)data).getContent();
				// GONE rather than INVISIBLE, so an empty text block takes no space in the
				// surrounding layout. VISIBLE is set explicitly in the other branch because an
				// earlier call may have hidden the view.
				if (TextUtils.isEmpty(content)) {
					setVisibility(View.GONE);
				} else {
					setVisibility(View.VISIBLE);
					textObjectView.setText(content);
				}
			}
			
		} catch (Exception e) {
			UserLog.e(TAG, "update data error !!", e);
		}
	}
}
