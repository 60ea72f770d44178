/*
 * A header that lists the current question tags as QuestionTagItemView rows inside a LinearLayout
 * and offers a button to add more. Each row's delete click is funneled through one shared item
 * listener into onTagDeleteButtonClick with that row's tag. The more button calls
 * onMoreTagButtonClick. The header holds no tag list itself, and the rows are rebuilt whole on
 * each setTagAsList call.
 */
package com.ui.monyapp.writer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ui.monyapp.R;

import java.util.Iterator;
import java.util.List;

import me.velmevex.unpalibrary.utils.DLog;

public class QuestionTagsHeaderView extends RelativeLayout
{
	private final static String		TAG = "QuestionTagsHeaderView";

	public interface EventListener
	{
		void		onTagDeleteButtonClick(String tag);
		void		onMoreTagButtonClick();
	}
	
	private LinearLayout	tagListLayout = null;

	private EventListener	eventListener = null;
	
	public QuestionTagsHeaderView(Context context) {
		super(context);
		init(context);
	}

	public QuestionTagsHeaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public QuestionTagsHeaderView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context)
	{
		try
		{
			View rootView = LayoutInflater.from(context).inflate(R.layout.question_tags_header_view_layout, this);
			
			tagListLayout = (LinearLayout)rootView.findViewById(R.id.tag_list_layout);
			
			rootView.findViewById(R.id.more_tag_button).setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v) 
				{
					try
					{
						if(eventListener != null)
							eventListener.onMoreTagButtonClick();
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
	
	public void setTagAsList(List<String> tagList)
	{
		try
		{
			// Existing rows are always dropped first. A null or empty list therefore leaves the
			// header with no rows, and duplicate tags each get their own row in list order.
			tagListLayout.removeAllViews();
			
			if(tagList != null)
			{
				Iterator<String> listIter = tagList.iterator();
				while(listIter.hasNext())
				{
					// Each row is created from the header's context and gets its text before the
					// listener, although both must be set before a delete click can be reported.
					QuestionTagItemView itemView = new QuestionTagItemView(getContext());
					itemView.setTagItemText(listIter.next());
					itemView.setEventListener(itemViewEventListener);
					
					tagListLayout.addView(itemView);
				}
			}
		} catch (Exception e)
		{
			DLog.e(TAG, "set tag as list error", e);
		}
	}
	
	/**
	 * Shared by every row. Only the tag passed in identifies the tapped row, so rows with the same
	 * tag look identical to the outer listener.
	 */
	private QuestionTagItemView.EventListener		itemViewEventListener = new QuestionTagItemView.EventListener()
	{
		@Override
		public void onDeleteButtonClick(String tag) 
		{
			try
			{
				if(eventListener != null)
				{
					eventListener.onTagDeleteButtonClick(tag);
				}
			} catch (Exception e)
			{
				DLog.e(TAG, "on delete button click error", e);
			}
		}
	};
}
