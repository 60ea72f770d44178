/*
 * Shows one removable question tag. The text is the tag run through the shared tag format string,
 * and a delete button reports the raw tag to an EventListener. setTagItemText stores the
 * unformatted tag, and later delete clicks pass that value on.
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

public class QuestionTagItemView extends RelativeLayout
{
	private final static String		TAG = "QuestionTagItemView";

	public interface EventListener
	{
		void		onDeleteButtonClick(String tag);
	}

	
	private TextView		tagItemTextView = null;
	/**
	 * The unformatted tag as last set. The delete event carries this value, not the displayed
	 * text.
	 */
	private String			tagItemData = null;

	private EventListener	eventListener = null;
	
	public QuestionTagItemView(Context context) {
		super(context);
		init(context);
	}

	public QuestionTagItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public QuestionTagItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context)
	{
		try
		{
			View rootView = LayoutInflater.from(context).inflate(R.layout.question_tags_item_view_layout, this);
			
			this.tagItemTextView = (TextView)rootView.findViewById(R.id.tag_item_text_view);
			rootView.findViewById(R.id.delete_tag_item_button).setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v) 
				{
					try
					{
						// Clicks are ignored while no tag or no listener is set, so the listener
						// never receives a null or empty tag.
						if(!TextUtils.isEmpty(tagItemData) && eventListener != null)
						{
							eventListener.onDeleteButtonClick(tagItemData);
						}
					} catch (Exception e)
					{
						DLog.e(TAG, "on click error", e);
					}
				}
			});
			
		} catch (Exception e)
		{
			DLog.e(TAG, "init error !!", e);
		}
	}
	
	public void setEventListener(EventListener eventListener)
	{
		this.eventListener = eventListener;
	}
	
	public void setTagItemText(String tagText)
	{
		try
		{
			this.tagItemData = tagText;
			String text = !TextUtils.isEmpty(tagText) ? getResources().getString(R.string.tag_item_text_format, tagText) : null;
			this.tagItemTextView.setText(text);
		} catch (Exception e)
		{
			DLog.e(TAG, "set tag item text error", e);
		}
	}
}
