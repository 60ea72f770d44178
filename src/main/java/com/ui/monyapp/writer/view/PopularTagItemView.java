/*
 * Shows a single popular tag as text, formatted through the tag_item_text_format string resource.
 * It has no click handling of its own.
 */
package com.ui.monyapp.writer.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.monyapp.R;

import me.velmevex.unpalibrary.utils.DLog;

public class PopularTagItemView extends RelativeLayout
{
	private final static String		TAG = "PopularTagItemView";

	private TextView		popularTagItemTextView = null;
	
	public PopularTagItemView(Context context) {
		super(context);
		init(context);
	}

	public PopularTagItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public PopularTagItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context)
	{
		try
		{
			View rootView = LayoutInflater.from(context).inflate(R.layout.popular_tag_item_view_layout, this);

			this.popularTagItemTextView = (TextView)rootView.findViewById(R.id.popular_tag_item_text_view);
			
		} catch (Exception e)
		{
			DLog.e(TAG, "init view error !!", e);
		}
	}
	
	public void setPopularTag(String tag)
	{
		try
		{
			// A null or empty tag clears the text instead of being formatted, so the view shows
			// nothing rather than the format around an empty value.
			String itemText = !TextUtils.isEmpty(tag) ? getResources().getString(R.string.tag_item_text_format, tag) : null;
			this.popularTagItemTextView.setText(itemText);
		} catch (Exception e)
		{
			DLog.e(TAG, "set popular tag error", e);
		}
	}
}
