/*
 * Feed item variant that StoryFeedItemListView creates for each pager page; it differs from the
 * base only by inflating the single item layout.
 */
package com.ui.monyapp.article.view;

import android.content.Context;
import android.util.AttributeSet;

import com.ui.monyapp.R;

public class StoryFeedSingleItemView extends StoryFeedItemBaseView {

	public StoryFeedSingleItemView(Context context) {
		super(context);
	}
	
	public StoryFeedSingleItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public StoryFeedSingleItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected int getViewLayoutResourceId() {
		// This is read during base construction, so it stays a constant.
		return R.layout.story_feed_single_item_view_layout;
	}
}
